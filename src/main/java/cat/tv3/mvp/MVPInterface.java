package cat.tv3.mvp;

/**
 * The controls of a player.
 */
public interface MVPInterface {
}
