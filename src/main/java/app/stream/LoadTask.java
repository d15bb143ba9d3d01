/*
 * Runs one compression job and reports to the Compressor's handler. It sends message 1 before
 * starting, message 0 with the result file on success and message 2 on failure.
 */
package app.stream;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public final class LoadTask implements Runnable {
    public final Compressor loader;
    public final Context context;
    public final DataSource source;

    public LoadTask(Compressor loader, Context context, DataSource source) {
        this.loader = loader;
        this.context = context;
        this.source = source;
    }

    @Override
    public final void run() {
        DataSource dataSource = source;
        Compressor compressor = loader;

        File result;
        try {
            Handler handler = compressor.handler;
            handler.sendMessage(handler.obtainMessage(1));

            Context context = this.context;
            try {
                // The source is closed in finally even when compress throws, so the shared
                // DiskCache is released before any success or failure message is sent.
                result = compressor.compress(context, dataSource);
            } finally {
                dataSource.close();
            }
            Message message = compressor.handler.obtainMessage(0);
            // arg1 carries the source index and the bundle carries its path under the key source,
            // so the handler can match the result to its input. The failure message carries the
            // same two values.
            message.arg1 = dataSource.getIndex();
            message.obj = result;
            Bundle data = new Bundle();
            data.putString("source", dataSource.getPath());
            message.setData(data);
            compressor.handler.sendMessage(message);
        } catch (Exception e) {
            Message message = compressor.handler.obtainMessage(2);
            message.arg1 = dataSource.getIndex();
            Bundle data = new Bundle();
            data.putString("source", dataSource.getPath());
            message.setData(data);
            compressor.handler.sendMessage(message);
        }
    }
}
