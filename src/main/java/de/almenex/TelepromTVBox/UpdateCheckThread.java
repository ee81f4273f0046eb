/*
 * Checks for an app update on a background thread. It formats strings[1] with a value decrypted
 * from strings[3] and the app's version code, then loads that address as an XML document through
 * LoginActivity.loadDocument. From the document it takes the text of the first element tagged
 * strings[0] as the update URL and of the first tagged strings[2] as details. With
 * AppUtils.debugFlag off, a non-empty URL posts UpdateInfoDialog through the handler, an empty one
 * runs NoUpdateOfferedRunnable on the UI thread, and a null document runs ConnectionCheckRunnable.
 * Any exception ends the thread without reporting.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class UpdateCheckThread extends Thread {
   /**
    * Index 0 is the URL tag name, 1 the address format, 2 the details tag name and 3 the value
    * passed to AppUtils.decrypt.
    */
   private static final String[] strings = new String[]{
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars(""))
   };
   final LoginActivity activity;
   final Handler handler;

   // XOR with a key that repeats every five characters
   private static String decode(char[] code) {
      int length = code.length;
      int i = 0;

      while (length > i) {
         char c = code[i];
         byte k;
         switch (i % 5) {
            case 0:
               k = 34;
               break;
            case 1:
               k = 42;
               break;
            case 2:
               k = 109;
               break;
            case 3:
               k = 111;
               break;
            default:
               k = 1;
         }

         code[i] = (char) (k ^ c);
         i++;
      }

      return new String(code).intern();
   }

   private static char[] toChars(String str) {
      char[] ret = str.toCharArray();
      if (ret.length == 1) {
         // A one-character input is XOR-ed with 1 before decode applies its own key.
         ret[0] = (char)(ret[0] ^ 1);
      }

      return ret;
   }

   UpdateCheckThread(LoginActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   public void run() {
      boolean debug = AppUtils.debugFlag;

      try {
         String url = String.format(
            strings[1],
            new Object[]{AppUtils.decrypt(strings[3]), AppUtils.getVersionCode(this.activity)}
         );
         Document doc = this.activity.loadDocument(url);
         if (doc != null) {
            // An empty string means no update URL was found; it decides the value of empty below.
            String updateUrl = "";
            Element eltRoot = doc.getDocumentElement();
            NodeList lstUrl = eltRoot.getElementsByTagName(strings[0]);
            if (lstUrl.getLength() > 0) {
               int i = 0;

               // With the debug flag off, the loop stops at the first element node and keeps its
               // text.
               while (true) {
                  if (i < lstUrl.getLength()) {
                     Node node = lstUrl.item(i);
                     // With the debug flag on, the thread returns here without posting anything.
                     if (debug) {
                        return;
                     }

                     if (node.getNodeType() == Node.ELEMENT_NODE) {
                        updateUrl = AppUtils.getNodeText(strings[0], (Element) node);
                        if (!debug) {
                           break;
                        }
                     }

                     i++;
                     if (!debug) {
                        continue;
                     }
                  }
                  break;
               }
            }

            String details = "";
            NodeList lstDetails = eltRoot.getElementsByTagName(strings[2]);
            boolean empty;
            // On the normal path, the details text only fills the dialog message; whether a dialog
            // is shown depends on updateUrl alone.
            detailsSearch: {
               if (lstDetails.getLength() > 0) {
                  int index = 0;

                  while (true) {
                     if (index < lstDetails.getLength()) {
                        Node node = lstDetails.item(index);
                        short nodeType = node.getNodeType();
                        if (debug) {
                           // With the debug flag on, empty comes from the first details node's
                           // type rather than from updateUrl.
                           empty = nodeType != 0;
                           break detailsSearch;
                        }

                        if (nodeType == Node.ELEMENT_NODE) {
                           details = AppUtils.getNodeText(strings[2], (Element) node);
                           if (!debug) {
                              break;
                           }
                        }

                        index++;
                        if (!debug) {
                           continue;
                        }
                     }
                     break;
                  }
               }

               empty = updateUrl.equals("");
            }

            try {
               // UpdateInfoDialog runs on the handler's thread, while NoUpdateOfferedRunnable is
               // sent to the activity's UI thread.
               if (!empty) {
                  this.handler.post(new UpdateInfoDialog(this.activity, updateUrl, details));
                  if (!debug) {
                     return;
                  }
               }

               this.activity.runOnUiThread(new NoUpdateOfferedRunnable(this));
               if (!debug) {
                  return;
               }
            } catch (Exception e) {
               throw e;
            }
         }

         try {
            // With the debug flag off, this is reached only when loadDocument returned null.
            this.activity.runOnUiThread(new ConnectionCheckRunnable(this));
         } catch (Exception e) {
            throw e;
         }
      } catch (Exception e) {
      }
   }
}
