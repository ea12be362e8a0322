package network;

/**
 * Network settings of one mtop call; MtopCallContext only holds it.
 */
public class NetworkConfig {
}
