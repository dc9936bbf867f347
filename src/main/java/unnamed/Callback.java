package unnamed;

/**
 * 回调类
 */
public interface Callback
{
    /**
     * Called with the node the callback was attached to.
     */
    void invoke(Node n);
}
