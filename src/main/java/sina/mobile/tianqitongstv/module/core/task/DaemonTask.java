/*
 * Empty marker interface with no methods of its own.
 */
package sina.mobile.tianqitongstv.module.core.task;

public interface DaemonTask {
}
