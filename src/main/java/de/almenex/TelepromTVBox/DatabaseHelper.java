/*
 * Opens the app's SQLite database at schema version 2. Its file path, SQL statements and log text
 * all come from the strings array. decode fills that array once, when the class loads, by XOR-ing
 * each character with a key that repeats every five positions. onCreate runs seven statements in a
 * fixed order. onUpgrade runs two more statements when the target is version 2 and then reruns
 * onCreate.
 */
package de.almenex.TelepromTVBox;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class DatabaseHelper extends SQLiteOpenHelper {
   /**
    * Indices are fixed by their use: getDatabasePath reads 7 and 8, onCreate reads 0 to 6, and
    * onUpgrade reads 3 and 9 to 13.
    */
   private static final String[] strings = new String[]{
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars(""))
   };

   // XOR with a key that repeats every five characters
   private static String decode(char[] code) {
      int length = code.length;
      int i = 0;

      while (length > i) {
         char c = code[i];
         byte k;
         switch (i % 5) {
            case 0:
               k = 27;
               break;
            case 1:
               k = 99;
               break;
            case 2:
               k = 41;
               break;
            case 3:
               k = 22;
               break;
            default:
               k = 66;
         }

         code[i] = (char) (c ^ k);
         i++;
      }

      // The array is rewritten in place, and interning makes equal decoded strings share one
      // instance.
      return new String(code).intern();
   }

   private static char[] toChars(String str) {
      char[] c = str.toCharArray();
      // A one-character input is XOR-ed with 66 before decode applies its own key to it; longer
      // inputs pass through untouched.
      if (c.length == 1) {
         c[0] = (char)(c[0] ^ 66);
      }

      return c;
   }

   public DatabaseHelper(Context context) {
      // Version 2 makes SQLiteOpenHelper call onUpgrade for any database file still at version 1.
      super(context, getDatabasePath(context), null, 2);
   }

   public static String getDatabasePath(Context ctx) {
      String dbPath = strings[8];
      boolean debug = AppUtils.debugFlag;
      File sd = Environment.getExternalStorageDirectory();
      // When external storage is writable, the path is its absolute path, then strings[7]
      // formatted with the package name, then strings[8]. Otherwise, or when AppUtils.debugFlag is
      // set, strings[8] alone is used.
      if (sd != null && sd.canWrite()) {
         dbPath = sd.getAbsolutePath() + String.format(strings[7], ctx.getPackageName()) + strings[8];
         if (debug) {
            dbPath = strings[8];
         }
      }

      return dbPath;
   }

   public void onCreate(SQLiteDatabase sqLiteDatabase) {
      sqLiteDatabase.execSQL(strings[6]);
      sqLiteDatabase.execSQL(strings[2]);
      sqLiteDatabase.execSQL(strings[5]);
      sqLiteDatabase.execSQL(strings[4]);
      sqLiteDatabase.execSQL(strings[1]);
      sqLiteDatabase.execSQL(strings[3]);
      sqLiteDatabase.execSQL(strings[0]);
   }

   public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
      Log.v(strings[10], strings[13] + oldVersion + strings[9] + newVersion + strings[12]);
      switch (newVersion) {
         case 2:
            sqLiteDatabase.execSQL(strings[11]);
            sqLiteDatabase.execSQL(strings[3]);
            break;
      }

      // After the version-specific steps, every onCreate statement runs again against the existing
      // database.
      this.onCreate(sqLiteDatabase);
   }
}
