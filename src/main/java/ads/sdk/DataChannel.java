/*
 * Contract for a byte channel: open it, read at an offset, write, query its length and close it,
 * with each failure raised as DataException.
 */
package ads.sdk;

/**
 * 数据通道接口
 */
public interface DataChannel {

    int read(byte[] buffer, long offset, int length) throws DataException;

    long length() throws DataException;

    void write(byte[] buffer, int length) throws DataException;

    void open() throws DataException;

    void close() throws DataException;

    /**
     * 判断通道是否可用
     * @return true描述通道可以使用
     */
    boolean isAvailable();
}
