package ms.frame.network;

/**
 * A portal answer that carries a value: error (0 ok), message and data.
 */
public class MSApiResult<T> {
    public int error;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
