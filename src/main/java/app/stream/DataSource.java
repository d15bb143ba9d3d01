package app.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * 数据源接口
 */
public interface DataSource {

    /**
     * 打开数据流。
     *
     * @return 返回数据流
     * @throws IOException 抛出输入输出异常
     */
    InputStream openStream() throws IOException;

    void close();

    /**
     * getIndex and getPath tag the result messages LoadTask sends.
     */
    int getIndex();

    String getPath();
}
