/*
 * Maps user-role ordinals to small case numbers for switch statements elsewhere. Super admin maps
 * to 1, admin to 2, manager to 3, and every other role stays 0 through the array default.
 */
package ui.profile.injection;

import in.ralvito.staffnote.domain.model.UserRole;

public abstract class UserRoleSwitchMap {
    public static final int[] $SwitchMap$in$ralvito$staffnote$domain$model$UserRole = new int[UserRole.values().length];

    static {
        try {
            $SwitchMap$in$ralvito$staffnote$domain$model$UserRole[UserRole.SUPER_ADMIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$in$ralvito$staffnote$domain$model$UserRole[UserRole.ADMIN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$in$ralvito$staffnote$domain$model$UserRole[UserRole.MANAGER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
