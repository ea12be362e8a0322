/*
 * Decides a permission check by first running a script when the ScriptConfig is enabled, and
 * otherwise by delegating to a fallback checker. The script is invoked through ScriptEngine with
 * the context, permission and action as arguments. Only a result with status 1 settles the answer;
 * any other status, or any Throwable, falls through to the fallback.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.concurrent.Executor;

public class ChainedPermissionChecker implements PermissionChecker {
    public final PermissionManager host;
    public final ScriptConfig configProvider;
    public final PermissionChecker fallbackChecker;

    public ChainedPermissionChecker(PermissionManager host, ScriptConfig configProvider, PermissionChecker fallbackChecker) {
        this.host = host;
        this.configProvider = configProvider;
        this.fallbackChecker = fallbackChecker;
    }

    @Override
    public boolean check(Context ctx, String permission, String action) {
        // Null means the script gave no verdict. A Boolean from the script wins even when it is
        // false.
        Boolean configResult = null;

        if (configProvider.isEnabled()) {
            String scriptName = configProvider.getScriptName();
            Executor executor = TaskExecutors.executor;
            try {
                ScriptSession session = new ScriptSession();
                session.scriptName = scriptName;
                session.type = 100;
                ScriptInvocation invoker = session.invocation;
                invoker.methodId = 101;
                invoker.args = new Object[]{ctx, permission, action};
                ScriptEngine.instance.execute(session);
                ScriptResult result = session.result;
                // With status 1 the value must be a non-null Boolean. Otherwise the cast or the
                // unboxing throws, the catch absorbs it, and the fallback checker decides.
                if (result.status == 1) {
                    configResult = ((Boolean) result.value).booleanValue();
                }
            } catch (Throwable e) {
                // 脚本执行失败时交给后备检查器
            }
        }

        host.getClass();
        boolean finalResult;
        if (configResult != null) {
            finalResult = configResult;
        } else {
            host.getClass();
            finalResult = fallbackChecker.check(ctx, permission, action);
        }
        return finalResult;
    }
}
