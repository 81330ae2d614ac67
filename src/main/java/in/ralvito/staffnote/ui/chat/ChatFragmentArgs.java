/*
 * Holds the chat screen's single int argument, threadId, in a map, and converts it to and from a
 * Bundle or a SavedStateHandle. Both readers always store a threadId, using 0 when the key is
 * absent, so getThreadId's unboxing cast finds a value in every instance they build. The writers
 * do the same in reverse, so a round trip keeps the value. equals and hashCode look only at
 * threadId.
 */
package in.ralvito.staffnote.ui.chat;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

public class ChatFragmentArgs {
   private final HashMap arguments;

   private ChatFragmentArgs() {
      this.arguments = new HashMap();
   }

   private ChatFragmentArgs(HashMap argumentsMap) {
      this.arguments = new HashMap();
      this.arguments.putAll(argumentsMap);
   }

   @SuppressWarnings("unchecked")
   public static ChatFragmentArgs fromBundle(Bundle bundle) {
      ChatFragmentArgs __result = new ChatFragmentArgs();
      bundle.setClassLoader(ChatFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("threadId")) {
         int threadId;
         threadId = bundle.getInt("threadId");
         __result.arguments.put("threadId", threadId);
      }
      else {
         // A missing key defaults to 0, so a bundle without threadId gives getThreadId() == 0.
         __result.arguments.put("threadId", 0);
      }
      return __result;
   }

   @SuppressWarnings("unchecked")
   public static ChatFragmentArgs fromSavedStateHandle(
           SavedStateHandle savedStateHandle) {
      ChatFragmentArgs __result = new ChatFragmentArgs();
      if (savedStateHandle.contains("threadId")) {
         int threadId;
         // The stored value must be an Integer, because the cast unboxes it to int.
         threadId = ((int) savedStateHandle.get("threadId"));
         __result.arguments.put("threadId", threadId);
      }
      else {
         __result.arguments.put("threadId", 0);
      }
      return __result;
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      }
      if (object != null && getClass() == object.getClass()) {
         ChatFragmentArgs that = (ChatFragmentArgs) object;
         // Instances built by the two readers always hold the key, so this check agrees for them
         // and the result rests on the thread id comparison below.
         if (this.arguments.containsKey("threadId") != that.arguments.containsKey("threadId")) {
            return false;
         }
         if (getThreadId() != that.getThreadId()) {
            return false;
         }
         return true;
      }
      return false;
   }

   @SuppressWarnings("unchecked")
   public int getThreadId() {
      return (int) this.arguments.get("threadId");
   }

   @Override
   public int hashCode() {
      int result = 1;
      // Uses the usual 31-based hash with one field; for example, threadId 5 gives 31 * 1 + 5 =
      // 36.
      result = 31 * result + getThreadId();
      return result;
   }

   @SuppressWarnings("unchecked")
   public Bundle toBundle() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("threadId")) {
         int threadId = (int) this.arguments.get("threadId");
         __result.putInt("threadId", threadId);
      }
      else {
         // Writes 0 when the key is absent, so the bundle always carries threadId and fromBundle
         // reads back the same value.
         __result.putInt("threadId", 0);
      }
      return __result;
   }

   @SuppressWarnings("unchecked")
   public SavedStateHandle toSavedStateHandle() {
      SavedStateHandle __result = new SavedStateHandle();
      if (this.arguments.containsKey("threadId")) {
         int threadId = (int) this.arguments.get("threadId");
         __result.set("threadId", threadId);
      }
      else {
         // Same default as toBundle, so fromSavedStateHandle gets 0 back rather than hitting its
         // missing-key branch.
         __result.set("threadId", 0);
      }
      return __result;
   }

   @Override
   public String toString() {
      return "ChatFragmentArgs{"
          + "threadId=" + getThreadId()
          + "}";
   }
}
