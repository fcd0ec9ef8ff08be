package com.rennedex.storage.base.webview.core;

public final class R {
   private R() {
   }

   public static final class drawable {
      public static final int arrow_left_black_web;
      public static final int arrow_left_gray_dark_web;
      public static final int arrow_left_gray_web;
      public static final int arrow_left_white_web;
      public static final int arrow_right_black_web;
      public static final int arrow_right_gray_dark_web;
      public static final int arrow_right_gray_web;
      public static final int arrow_right_white_web;
      public static final int close_b;
      public static final int rotate;
      public static final int send_b;

      static {
         arrow_left_black_web = 2131230885;
         arrow_left_gray_dark_web = 2131230886;
         arrow_left_gray_web = 2131230887;
         arrow_left_white_web = 2131230888;
         arrow_right_black_web = 2131230890;
         arrow_right_gray_dark_web = 2131230892;
         arrow_right_gray_web = 2131230893;
         arrow_right_white_web = 2131230894;
         close_b = 2131231554;
         rotate = 2131232802;
         send_b = 2131233025;
      }

      private drawable() {
      }
   }

   public static final class id {
      public static final int acceptButton = 2131361810;
      public static final int bottomButtonLayout = 2131362093;
      public static final int progress_bar = 2131363789;
      public static final int webView = 2131364839;
      public static final int web_holder = 2131364840;

      private id() {
      }
   }

   public static final class layout {
      public static final int fragment_legal_info = 2131558642;
      public static final int naver_notice_webview_layout = 2131558874;

      private layout() {
      }
   }

   public static final class string {
      public static final int description_close;
      public static final int description_next;
      public static final int description_previous;
      public static final int description_refresh;
      public static final int description_send;

      static {
         description_close = 2132017696;
         description_next = 2132017750;
         description_previous = 2132017762;
         description_refresh = 2132017765;
         description_send = 2132017790;
      }

      private string() {
      }
   }
}
