package com.manuelpeinado.imagelayout;

public final class R {
   public static final class attr {
      public static final int fit=0x7f01005d;
      public static final int image=0x7f01005a;
      public static final int imageHeight=0x7f01005c;
      public static final int imageWidth=0x7f01005b;
      public static final int layout_bottom=0x7f010067;
      public static final int layout_centerX=0x7f010062;
      public static final int layout_centerY=0x7f010063;
      public static final int layout_height=0x7f01005f;
      public static final int layout_left=0x7f010064;
      public static final int layout_maxHeight=0x7f010061;
      public static final int layout_maxWidth=0x7f010060;
      public static final int layout_right=0x7f010066;
      public static final int layout_top=0x7f010065;
      public static final int layout_width=0x7f01005e;
   }
   public static final class id {
      public static final int auto=0x7f09000c;
      public static final int both=0x7f09000b;
      public static final int horizontal=0x7f09000a;
      public static final int vertical=0x7f090009;
   }
   public static final class styleable {
      public static final int[] ImageLayout = {
         0x010100af, 0x7f01005a, 0x7f01005b, 0x7f01005c,
         0x7f01005d
      };
      public static final int[] ImageLayout_Layout = {
         0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061,
         0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
         0x7f010066, 0x7f010067
      };
      public static final int ImageLayout_android_gravity = 0;
      public static final int ImageLayout_fit = 4;
      public static final int ImageLayout_image = 1;
      public static final int ImageLayout_imageHeight = 3;
      public static final int ImageLayout_imageWidth = 2;
      public static final int ImageLayout_Layout_layout_width = 0;
      public static final int ImageLayout_Layout_layout_height = 1;
      public static final int ImageLayout_Layout_layout_maxWidth = 2;
      public static final int ImageLayout_Layout_layout_maxHeight = 3;
      public static final int ImageLayout_Layout_layout_centerX = 4;
      public static final int ImageLayout_Layout_layout_centerY = 5;
      public static final int ImageLayout_Layout_layout_left = 6;
      public static final int ImageLayout_Layout_layout_top = 7;
      public static final int ImageLayout_Layout_layout_right = 8;
      public static final int ImageLayout_Layout_layout_bottom = 9;
   };
}
