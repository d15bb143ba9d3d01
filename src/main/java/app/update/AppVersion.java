/*
 * Compares a version string from the server against the fixed build version 2.56.0 and raises
 * updateAvailable when the server's is newer. forceUpdate, releaseNotes and downloadUrl are plain
 * holders not set here.
 */
package app.update;

/**
 * 版本信息：把服务器返回的版本号与 2.56.0 比较，判断是否有新的版本
 **/
public class AppVersion {
    public String currentVersion = "1.0.0";         // 版本号，检查时设为服务器返回的版本号
    public boolean updateAvailable = false;            // 是否有新的版本
    public boolean forceUpdate = false;             // 是否需要强制更新
    public String releaseNotes;                     // 更新说明
    public String downloadUrl;                      // 下载地址

    public void checkVersion(String server) {
        // Stored before parsing, so even an unparsable string is kept.
        currentVersion = server;

        // 按 主版本.子版本.修订版本 逐位比较
        try {
            String[] arrayCurrent = "2.56.0".split("\\.");
            String[] serverParts = server.split("\\.");

            int currentMajor = Integer.parseInt(arrayCurrent[0]);
            int currentMinor = Integer.parseInt(arrayCurrent[1]);
            int currentPatch = Integer.parseInt(arrayCurrent[2]);

            int serverMajor = Integer.parseInt(serverParts[0]);
            int serverMinor = Integer.parseInt(serverParts[1]);
            int serverPatch = Integer.parseInt(serverParts[2]);

            // Compared part by part: "2.57.0" is newer because minor 57 > 56, while "2.56.0" and
            // "2.9.9" are not.
            if (serverMajor > currentMajor
                    || (serverMajor == currentMajor
                    && serverMinor > currentMinor)
                    || (serverMajor == currentMajor
                    && serverMinor == currentMinor
                    && serverPatch > currentPatch)) {
                // The flag is only ever set to true here, so an earlier true remains after a later
                // call with an older version.
                updateAvailable = true;
            }

        } catch (Exception e) {
            // A string with fewer than three parts, such as "3.0", or with a non-numeric part,
            // throws and ends here with updateAvailable unchanged.
            e.printStackTrace();
        }
    }
}
