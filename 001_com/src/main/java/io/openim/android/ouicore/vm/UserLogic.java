package io.openim.android.ouicore.vm;

import io.openim.android.ouicore.base.vm.injection.BaseVM;

/** The signed-in user's state shared by the IM screens (installed once in Easy at start). */
public class UserLogic extends BaseVM {
}
