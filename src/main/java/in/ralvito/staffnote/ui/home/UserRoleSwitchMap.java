/*
 * Lookup table from UserRole ordinals to small case numbers: SUPER_ADMIN is 1, ADMIN 2, MANAGER 3,
 * EMPLOYEE 4, and any other role stays 0.
 */
package in.ralvito.staffnote.ui.home;

import in.ralvito.staffnote.domain.model.UserRole;

public abstract class UserRoleSwitchMap {
  // Maps each role's ordinal to its case label in a switch over UserRole
  public static final int[] $SwitchMap$in$ralvito$staffnote$domain$model$UserRole = new int[UserRole.values().length];

  static {
    // Each entry has its own try, so a role missing at runtime raises a NoSuchFieldError that is
    // swallowed. That slot stays 0 and the other entries still fill.
    try {
      $SwitchMap$in$ralvito$staffnote$domain$model$UserRole[UserRole.SUPER_ADMIN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$in$ralvito$staffnote$domain$model$UserRole[UserRole.ADMIN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$in$ralvito$staffnote$domain$model$UserRole[UserRole.MANAGER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$in$ralvito$staffnote$domain$model$UserRole[UserRole.EMPLOYEE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
  }
}
