package unnamed;

/**
 * A piece of work run once by CallbackAction or a scheduled Holder.
 */
public interface Task
{
    /**
     * Takes and returns nothing; any state comes from the implementing object.
     */
    void run();
}
