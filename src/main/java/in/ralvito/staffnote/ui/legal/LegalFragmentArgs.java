/*
 * Holds the single required "page" string for a legal screen in a private map and converts it to
 * and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle return an instance
 * only when "page" is present and non-null; otherwise they call Logger2.fail and, if that returns,
 * yield null. toBundle and toSavedStateHandle copy the key only when the map holds it. Builder
 * fills its own map and hands it to the private copying constructor. equals and hashCode look only
 * at "page".
 */
package in.ralvito.staffnote.ui.legal;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

import util.Logger2;

public class LegalFragmentArgs {
   /**
    * Raw map keyed by argument name; the shown code only ever stores "page" in it.
    */
   private final HashMap arguments = new HashMap();

   private LegalFragmentArgs() {
   }

   // The extra parameter is ignored; only the map is copied.
   public LegalFragmentArgs(HashMap argumentsMap, int ignored) {
      this(argumentsMap);
   }

   private LegalFragmentArgs(HashMap argumentsMap) {
      this.arguments.putAll(argumentsMap);
   }

   public static LegalFragmentArgs fromBundle(Bundle bundle) {
      LegalFragmentArgs args = new LegalFragmentArgs();
      // Sets the class loader before any read so values in the bundle unparcel with this app's
      // classes.
      bundle.setClassLoader(LegalFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("page")) {
         String page = bundle.getString("page");
         if (page != null) {
            args.arguments.put("page", page);
            return args;
         } else {
            Logger2.fail("Argument \"page\" is marked as non-null but was passed a null value.");
         }
      } else {
         Logger2.fail("Required argument \"page\" is missing and does not have an android:defaultValue");
      }

      return null;
   }

   public static LegalFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
      LegalFragmentArgs args = new LegalFragmentArgs();
      if (savedStateHandle.contains("page")) {
         String page = (String)savedStateHandle.get("page");
         if (page != null) {
            args.arguments.put("page", page);
            return args;
         } else {
            Logger2.fail("Argument \"page\" is marked as non-null but was passed a null value.");
         }
      } else {
         Logger2.fail("Required argument \"page\" is missing and does not have an android:defaultValue");
      }

      return null;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         LegalFragmentArgs that = (LegalFragmentArgs)other;
         // Key presence is compared first, so an instance built by Builder(null) (key present,
         // value null) is not equal to one with no key, even though both getPage() calls return
         // null.
         if (this.arguments.containsKey("page") != that.arguments.containsKey("page")) {
            return false;
         } else {
            if (this.getPage() != null) {
               if (!this.getPage().equals(that.getPage())) {
                  return false;
               }
            } else if (that.getPage() != null) {
               return false;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   public String getPage() {
      return (String)this.arguments.get("page");
   }

   public int hashCode() {
      int pageHash;
      if (this.getPage() != null) {
         pageHash = this.getPage().hashCode();
      } else {
         pageHash = 0;
      }

      // The hash is 31 plus the page's hash, or just 31 for a null page, so the two unequal
      // instances above share a hash, which the equals contract allows.
      return pageHash + 31;
   }

   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      // An absent key is left out rather than written as null, so passing this bundle back to
      // fromBundle reaches the missing-argument failure.
      if (this.arguments.containsKey("page")) {
         bundle.putString("page", (String)this.arguments.get("page"));
      }

      return bundle;
   }

   public SavedStateHandle toSavedStateHandle() {
      SavedStateHandle savedStateHandle = new SavedStateHandle();
      if (this.arguments.containsKey("page")) {
         savedStateHandle.set("page", (String)this.arguments.get("page"));
      }

      return savedStateHandle;
   }

   public String toString() {
      return "LegalFragmentArgs{page=" + this.getPage() + "}";
   }

  /** Builds the arguments the way Safe Args does: required ones in the constructor, the rest by setters. */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(String page) {
      // A null page is stored as-is; toBundle then writes a null string and fromBundle reports the
      // non-null violation.
      this.arguments.put("page", page);
    }

    public LegalFragmentArgs build() {
      return new LegalFragmentArgs(arguments);
    }
  }
}
