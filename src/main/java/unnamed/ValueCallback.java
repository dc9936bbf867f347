package unnamed;

/**
 * 回调类，带有附加值
 */
public interface ValueCallback
{
    /**
     * Like ActionCallback, but also passes a caller-supplied value.
     */
    void invoke(Node n, Object args);
}
