/*
 * Holds the navigation arguments of ConsoleThreadFragment: a single required int threadId, stored
 * in a map keyed by argument name. Instances are read from a Bundle or a SavedStateHandle and can
 * be written back to either form. Both factories fail when threadId is absent, so every instance
 * they build contains it. equals, hashCode and toString use that value.
 */
package in.ralvito.staffnote.ui.console;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

import util.Logger2;

public class ConsoleThreadFragmentArgs {
    private final HashMap arguments = new HashMap();

    private ConsoleThreadFragmentArgs() {
    }

    private ConsoleThreadFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static ConsoleThreadFragmentArgs fromBundle(Bundle bundle) {
        ConsoleThreadFragmentArgs __result = new ConsoleThreadFragmentArgs();
        bundle.setClassLoader(ConsoleThreadFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("threadId")) {
            int threadId;
            threadId = bundle.getInt("threadId");
            __result.arguments.put("threadId", threadId);
        } else {
            // threadId has no default, so its absence is reported through Logger2 and the caller
            // gets null.
            Logger2.fail("Required argument \"threadId\" is missing and does not have an android:defaultValue");
            return null;
        }
        return __result;
    }

    public static ConsoleThreadFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        ConsoleThreadFragmentArgs __result = new ConsoleThreadFragmentArgs();
        if (savedStateHandle.contains("threadId")) {
            int threadId;
            // The stored value is unboxed from Integer, so a key that is present with a null value
            // throws NullPointerException here.
            threadId = ((Integer) savedStateHandle.get("threadId")).intValue();
            __result.arguments.put("threadId", threadId);
        } else {
            Logger2.fail("Required argument \"threadId\" is missing and does not have an android:defaultValue");
            return null;
        }
        return __result;
    }

    public int getThreadId() {
        // Unboxes the stored Integer. Instances from fromBundle or fromSavedStateHandle always
        // hold the key.
        return (int) arguments.get("threadId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ConsoleThreadFragmentArgs that = (ConsoleThreadFragmentArgs) object;
        // Both sides must agree on whether threadId is present before their values are compared.
        if (arguments.containsKey("threadId") != that.arguments.containsKey("threadId")) {
            return false;
        }
        return getThreadId() == that.getThreadId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: threadId 7 gives 31 * 1 + 7 = 38.
        result = 31 * result + getThreadId();
        return result;
    }

    @Override
    public String toString() {
        return "ConsoleThreadFragmentArgs{"
                + "threadId=" + getThreadId()
                + "}";
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // threadId is written only when present, so the Bundle carries exactly the keys this
        // object holds.
        if (arguments.containsKey("threadId")) {
            int threadId = (int) arguments.get("threadId");
            __result.putInt("threadId", threadId);
        }
        return __result;
    }

    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("threadId")) {
            int threadId = (int) arguments.get("threadId");
            __result.set("threadId", threadId);
        }
        return __result;
    }
}
