// Stand-in for the app's HTTP API server (not served): file uploads (CosUploader) and the files it serves back.
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * POST uploads (multipart: "ext" and "file") keeps the bytes and answers {"url": ...}; GET
 * uploads/NAME serves them.
 */
final class UploadApi {

    static void register(ApiServer server) {
        server.on("uploads", call -> {
            if (call.file == null || call.file.length == 0) throw new ApiServer.Refusal("上传文件为空");
            String ext = call.opt("ext", "bin").replaceAll("[^A-Za-z0-9]", "");
            return ApiServer.map("url", keep(call.server, ext, call.file));
        });
    }

    /**
     * Stores the bytes under a new name and returns the URL they are served at.
     */
    static String keep(ApiServer server, String ext, byte[] bytes) {
        Map<String, byte[]> files = server.store.files;
        String name;
        synchronized (server.store) {
            name = (files.size() + 1) + "-" + Integer.toHexString(server.store.random.nextInt()) + "." + ext;
            files.put(name, bytes);
        }
        return server.baseUrl() + "uploads/" + name;
    }

    /**
     * A 96 x 96 PNG of one colour, for the pictures the server offers itself (suggested avatars,
     * noble badges).
     */
    static byte[] solidPng(java.awt.Color color) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static boolean serveFile(ApiServer server, HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith("uploads/") || !"GET".equals(exchange.getRequestMethod())) return false;
        byte[] bytes;
        synchronized (server.store) {
            bytes = server.store.files.get(path.substring(8));
        }
        if (bytes == null) ApiServer.send(exchange, 404, "text/plain", new byte[0]);
        else ApiServer.send(exchange, 200, "application/octet-stream", bytes);
        return true;
    }
}
