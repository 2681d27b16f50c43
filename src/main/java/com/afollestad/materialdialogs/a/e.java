package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class e {

  // typefaces loaded so far, by font file name
  private static final SimpleArrayMap<String, Typeface> a = new SimpleArrayMap<>();

  // loads "fonts/<name>" from the assets once; null if it can't be loaded
  public static Typeface a(Context context, String name) {
    // locking the map keeps two threads from loading the same font at once
    synchronized (a) {
      // a failed load is not stored, so the next call with the same name tries again
      if (!a.containsKey(name)) {
        try {
          Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
          a.put(name, t);
          return t;
        } catch (RuntimeException e) {
          return null;
        }
      }
      return a.get(name);
    }
  }

}
