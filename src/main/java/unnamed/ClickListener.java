package unnamed;

/**
 * Handed to a ScrollPanel by the screens that own it; nothing is called on it.
 */
public interface ClickListener
{
}
