/*
 * Builds the main menu dialog. onCreate inflates the layout, looks up each button and attaches its
 * listener, then calls applyOptions. applyOptions sets which optional buttons are visible, widens
 * the dialog when a ChannelsActivity was given, and starts a thread running HandlerPostTask. The
 * chosen option is exposed through getSelection and isSelected; AspectRatioClickListener, for
 * instance, writes both. setOptions touches the buttons, so it must not be called before onCreate
 * has run.
 */
package de.almenex.TelepromTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import de.almenex.TelepromTVBox.service.ServiceConfig;

public class MenuDialog extends AlertDialog {
   /**
    * A decoded service name, passed to getSystemService in onCreate to obtain the LayoutInflater.
    */
   private static final String layoutInflaterService = decode(toChars(""));
   private Button infoButton;
   private Button aspectRatioButton;
   private Button vodButton;
   private Button audioTrackButton;
   private Button settingsButton;
   private Button fontSizeButton;
   private Button exitButton;
   /**
    * Cleared by onCreate and applyOptions on every showing, and set to true by button listeners
    * before they cancel the dialog.
    */
   boolean selected = false;
   private Context context;
   private Button favoritesButton;
   private MenuOption selection;
   private Button tvButton;
   private ChannelsActivity channels;
   private boolean showFavorites;
   private boolean showAudioTrack;

   /**
    * Static accessors give other classes in the package access to private fields without widening
    * their visibility.
    */
   static Button getTvButton(MenuDialog dialog) {
      return dialog.tvButton;
   }

   static MenuOption setSelection(MenuDialog dialog, MenuOption selection) {
      dialog.selection = selection;
      return selection;
   }

   private void applyOptions(boolean showFavorites, boolean showAudioTrack) {
      this.showFavorites = showFavorites;
      this.showAudioTrack = showAudioTrack;
      this.updateButtonVisibility();
      if (this.channels != null) {
         DisplayMetrics metrics = new DisplayMetrics();
         this.channels.getWindowManager().getDefaultDisplay().getMetrics(metrics);
         // The dialog takes 80% of the screen width; for example, a 1920-pixel display gives a
         // dialog 1536 pixels wide.
         int dialogWidth = (int)(0.8 * metrics.widthPixels);
         WindowManager.LayoutParams params = this.getWindow().getAttributes();
         params.width = dialogWidth;
         this.getWindow().setAttributes(params);
      }

      // The VOD button is only ever hidden here, never made visible again.
      if (!ServiceConfig.getInstance().isEnabled()) {
         this.vodButton.setVisibility(View.GONE);
      }

      this.selected = false;
      // The Handler is created on the calling thread, the UI thread when called from onCreate, and
      // handed to HandlerPostTask, which runs on a new thread.
      new Thread(new HandlerPostTask(this, new Handler())).start();
   }

   private void updateButtonVisibility() {
      boolean debug = AppUtils.debugFlag;

      // The favorites button is visible when showFavorites is true, and also when
      // AppUtils.debugFlag is set.
      if (!this.showFavorites) {
         this.favoritesButton.setVisibility(View.GONE);
         if (debug) {
            this.favoritesButton.setVisibility(View.VISIBLE);
         }
      } else {
         this.favoritesButton.setVisibility(View.VISIBLE);
      }

      // The audio-track button follows the same rule: hidden only when showAudioTrack is false and
      // the debug flag is off.
      if (!this.showAudioTrack) {
         this.audioTrackButton.setVisibility(View.GONE);
         if (!debug) {
            return;
         }
      }

      this.audioTrackButton.setVisibility(View.VISIBLE);
   }

   // XOR with a key that repeats every five characters
   private static String decode(char[] code) {
      int length = code.length;
      int i = 0;

      while (length > i) {
         char c = code[i];
         byte k;
         switch (i % 5) {
            case 0:
               k = 33;
               break;
            case 1:
               k = 34;
               break;
            case 2:
               k = 31;
               break;
            case 3:
               k = 40;
               break;
            default:
               k = 35;
         }

         code[i] = (char) (k ^ c);
         i++;
      }

      return new String(code).intern();
   }

   private static char[] toChars(String str) {
      char[] ret = str.toCharArray();
      if (ret.length == 1) {
         // A one-character input is XOR-ed with 35 before decode applies its own key.
         ret[0] = (char)(ret[0] ^ 35);
      }

      return ret;
   }

   public boolean isSelected() {
      return this.selected;
   }

   public MenuOption getSelection() {
      return this.selection;
   }

   public MenuDialog(Context context, int theme) {
      super(context, theme);
      // The context is cast to ChannelsActivity, so any other Context type throws
      // ClassCastException. channels stays null, so applyOptions skips the width change.
      this.context = (ChannelsActivity)context;
      this.selection = MenuOption.eTV;
      this.channels = null;
      this.showFavorites = false;
      this.showAudioTrack = false;
   }

   public void setOptions(boolean showFavorites, boolean showAudioTrack) {
      this.applyOptions(showFavorites, showAudioTrack);
   }

   public MenuDialog(Context context, ChannelsActivity channels, boolean showFavorites, boolean showAudioTrack) {
      super(context);
      this.context = context;
      this.selection = MenuOption.eTV;
      this.channels = channels;
      this.showFavorites = showFavorites;
      this.showAudioTrack = showAudioTrack;
   }

   protected void onCreate(Bundle savedInstanceState) {
      boolean debug = AppUtils.debugFlag;
      LayoutInflater layoutInflater = (LayoutInflater)this.getContext().getSystemService(layoutInflaterService);
      // The view is set and the title feature is requested before super.onCreate, because
      // AlertDialog installs its content during that call.
      this.setView(layoutInflater.inflate(R.layout.menu_dialog, null));
      this.selected = false;
      this.setCancelable(true);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);
      // findViewById returns the buttons only after super.onCreate has installed the layout.
      this.tvButton = (Button)this.findViewById(R.id.tv);
      // The TV button starts out selected, matching the default selection eTV.
      this.tvButton.setSelected(true);
      this.tvButton.setOnClickListener(new TvClickListener(this));
      this.vodButton = (Button)this.findViewById(R.id.vod);
      this.vodButton.setOnClickListener(new VodMenuListener(this));
      if (!ServiceConfig.getInstance().isEnabled()) {
         this.vodButton.setVisibility(View.GONE);
      }

      this.aspectRatioButton = (Button)this.findViewById(R.id.aspect_ratio);
      this.aspectRatioButton.setOnClickListener(new AspectRatioClickListener(this));
      this.settingsButton = (Button)this.findViewById(R.id.settings);
      this.settingsButton.setOnClickListener(new SettingsClickListener(this));
      this.fontSizeButton = (Button)this.findViewById(R.id.font_size);
      this.fontSizeButton.setOnClickListener(new FontSizeClickListener(this));
      this.exitButton = (Button)this.findViewById(R.id.exit);
      this.exitButton.setOnClickListener(new ExitClickListener(this));
      this.infoButton = (Button)this.findViewById(R.id.information);
      this.infoButton.setOnClickListener(new InfoClickListener(this));
      this.favoritesButton = (Button)this.findViewById(R.id.favorites);
      this.favoritesButton.setOnClickListener(new FavoritesClickListener(this));
      this.audioTrackButton = (Button)this.findViewById(R.id.audio_track);
      this.audioTrackButton.setOnClickListener(new AudioTrackClickListener(this));
      this.applyOptions(this.showFavorites, this.showAudioTrack);
      // When ChannelsActivity.invertDebugFlag is set, every onCreate flips AppUtils.debugFlag
      // relative to the value read at the start of the method.
      if (ChannelsActivity.invertDebugFlag) {
         AppUtils.debugFlag = !debug;
      }
   }
}
