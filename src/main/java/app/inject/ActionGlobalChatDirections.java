/*
 * Describes the navigation to the global chat destination, carrying an optional integer threadId
 * that reads back as 0 when it was never set. getArguments turns the map into a Bundle for the
 * navigation library, and equals, hashCode and toString all read the value through getThreadId, so
 * they agree on what counts as the same target.
 */
package app.inject;

import android.os.Bundle;

import in.ralvito.staffnote.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import text.NavActionStrings;

public final class ActionGlobalChatDirections implements NavDirections {
  /**
   * Callers fill this map before navigating; only the "threadId" key is ever read, and its value
   * is cast to Integer.
   */
  public final HashMap arguments = new HashMap<>();

  @Override
  public final Bundle getArguments() {
    Bundle bundle = new Bundle();
    HashMap arguments = this.arguments;
    if (arguments.containsKey("threadId")) {
      bundle.putInt("threadId", (Integer) arguments.get("threadId"));
      return bundle;
    }
    // An unset threadId still reaches the destination as an explicit 0 rather than being left out
    // of the bundle.
    bundle.putInt("threadId", 0);
    return bundle;
  }

  @Override
  public final int getActionId() {
    return R.id.action_global_chat;
  }

  public final int getThreadId() {
    Integer threadId = (Integer) arguments.get("threadId");
    // Returns 0 both when the key is absent and when it maps to null.
    return threadId != null ? threadId : 0;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o != null) {
      Class otherClass = o.getClass();
      if (ActionGlobalChatDirections.class == otherClass) {
        ActionGlobalChatDirections other = (ActionGlobalChatDirections) o;
        // An instance with threadId explicitly set to 0 is not equal to one where it was never
        // set, even though getThreadId gives 0 for both; their hash codes still match, so the
        // hashCode contract holds.
        if (arguments.containsKey("threadId") != other.arguments.containsKey("threadId")) {
          return false;
        }
        return getThreadId() == other.getThreadId();
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example: threadId 5 gives (5 + 31) * 31 = 1116, plus the action id; int overflow just wraps.
    return (getThreadId() + 31) * 31 + R.id.action_global_chat;
  }

  @Override
  public final String toString() {
    return NavActionStrings.concat("ActionGlobalChat(actionId=", R.id.action_global_chat, "){threadId=").append(getThreadId()).append("}")
        .toString();
  }
}
