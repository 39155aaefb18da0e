package plugin.bundle.framework;

/**
 * Stand-in for the plug-in host's PluginContext (the host is not served anywhere): the handle the
 * host passes to a plug-in's activator. The activator reads nothing from it.
 */
public class PluginContext {
}
