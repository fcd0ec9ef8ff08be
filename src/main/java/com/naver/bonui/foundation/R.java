package com.naver.bonui.foundation;

public final class R {
    private R() {}

    public static final class color {
        public static final int greenExtendedCliphomegray = 2131100154;

        public static final int greenExtendedClipnewgreen = 2131100155;

        public static final int greenExtendedCliptextblue = 2131100156;

        public static final int greenExtendedClipvideogray1 = 2131100157;

        public static final int greenExtendedClipvideogray2 = 2131100158;

        public static final int greenExtendedClipvideogray3 = 2131100159;

        public static final int greenExtendedClipvideogray4 = 2131100160;

        public static final int greenExtendedClipvideowhite = 2131100161;

        public static final int greenExtendedEffectGradationImageoverlay1 = 2131100162;

        public static final int greenExtendedEffectGradationImageoverlay2 = 2131100163;

        public static final int greenExtendedEffectGradationKnewitedge1 = 2131100164;

        public static final int greenExtendedEffectGradationKnewitedge2 = 2131100165;

        public static final int greenExtendedEffectGradationLnbcontent1 = 2131100166;

        public static final int greenExtendedEffectGradationLnbcontent2 = 2131100167;

        public static final int greenExtendedEffectGradationLnbcontent3 = 2131100168;

        public static final int greenExtendedEffectGradationLnbcontent4 = 2131100169;

        public static final int greenExtendedEffectGradationLnbshopping1 = 2131100170;

        public static final int greenExtendedEffectGradationLnbshopping2 = 2131100171;

        public static final int greenExtendedEffectGradationLnbshopping3 = 2131100172;

        public static final int greenExtendedEffectGradationLnbshopping4 = 2131100173;

        public static final int greenExtendedEffectGradationMaingreen1 = 2131100174;

        public static final int greenExtendedEffectGradationMaingreen2 = 2131100175;

        public static final int greenExtendedEffectGradationOneplus1 = 2131100176;

        public static final int greenExtendedEffectGradationOneplus2 = 2131100177;

        public static final int greenExtendedEffectGradationProfile1 = 2131100178;

        public static final int greenExtendedEffectGradationProfile2 = 2131100179;

        public static final int greenExtendedEffectGradationThumbnail1 = 2131100180;

        public static final int greenExtendedEffectGradationThumbnail2 = 2131100181;

        public static final int greenExtendedHighlightred = 2131100182;

        public static final int greenExtendedKnewitbtngray = 2131100183;

        public static final int greenExtendedKnewitinput = 2131100184;

        public static final int greenExtendedMainapphome = 2131100185;

        public static final int greenExtendedMainservicegroup = 2131100186;

        public static final int greenExtendedMainwebhome = 2131100187;

        public static final int greenExtendedToastblue = 2131100188;

        public static final int greenExtendedToparea = 2131100189;

        public static final int greenFunctionCommonAttentionDecorative = 2131100190;

        public static final int greenFunctionCommonAttentionDefault = 2131100191;

        public static final int greenFunctionCommonAttentionSubtle = 2131100192;

        public static final int greenFunctionCommonInformativeDecorative = 2131100193;

        public static final int greenFunctionCommonInformativeDefault = 2131100194;

        public static final int greenFunctionCommonInformativeSubtle = 2131100195;

        public static final int greenFunctionCommonNegativeDecorative = 2131100196;

        public static final int greenFunctionCommonNegativeDefault = 2131100197;

        public static final int greenFunctionCommonNegativeSubtle = 2131100198;

        public static final int greenFunctionCommonPositiveDecorative = 2131100199;

        public static final int greenFunctionCommonPositiveDefault = 2131100200;

        public static final int greenFunctionCommonPositiveSubtle = 2131100201;

        public static final int greenFunctionEffectGradationAi1 = 2131100202;

        public static final int greenFunctionEffectGradationAi2 = 2131100203;

        public static final int greenFunctionEffectGradationAi3 = 2131100204;

        public static final int greenFunctionEffectGradationGreendot1 = 2131100205;

        public static final int greenFunctionEffectGradationGreendot2 = 2131100206;

        public static final int greenFunctionEffectGradationGreendot3 = 2131100207;

        public static final int greenFunctionEffectGradationImageshadow1 = 2131100208;

        public static final int greenFunctionEffectGradationImageshadow2 = 2131100209;

        public static final int greenFunctionEffectGradationImageshadowBase = 2131100210;

        public static final int greenFunctionEffectGradationLike1 = 2131100211;

        public static final int greenFunctionEffectGradationLike2 = 2131100212;

        public static final int greenFunctionEffectGradationNlogo1 = 2131100213;

        public static final int greenFunctionEffectGradationNlogo2 = 2131100214;

        public static final int greenFunctionEffectGradationPlaceholder1 = 2131100215;

        public static final int greenFunctionEffectGradationPlaceholder2 = 2131100216;

        public static final int greenFunctionEffectStatelayerSoftDown = 2131100217;

        public static final int greenFunctionEffectStatelayerSoftHover = 2131100218;

        public static final int greenFunctionEffectStatelayerSolidDown = 2131100219;

        public static final int greenFunctionEffectStatelayerSolidHover = 2131100220;

        public static final int greenFunctionGeneralAquablueDecorative = 2131100221;

        public static final int greenFunctionGeneralAquablueDefault = 2131100222;

        public static final int greenFunctionGeneralAquablueSubtle = 2131100223;

        public static final int greenFunctionGeneralBlueDecorative = 2131100224;

        public static final int greenFunctionGeneralBlueDefault = 2131100225;

        public static final int greenFunctionGeneralBlueSubtle = 2131100226;

        public static final int greenFunctionGeneralCobaltblueDecorative = 2131100227;

        public static final int greenFunctionGeneralCobaltblueDefault = 2131100228;

        public static final int greenFunctionGeneralCobaltblueSubtle = 2131100229;

        public static final int greenFunctionGeneralGreenDecorative = 2131100230;

        public static final int greenFunctionGeneralGreenDefault = 2131100231;

        public static final int greenFunctionGeneralGreenSubtle = 2131100232;

        public static final int greenFunctionGeneralMagentaDefault = 2131100233;

        public static final int greenFunctionGeneralMagentaSubtle = 2131100234;

        public static final int greenFunctionGeneralNeongreenDecorative = 2131100235;

        public static final int greenFunctionGeneralNeongreenDefault = 2131100236;

        public static final int greenFunctionGeneralNeongreenSubtle = 2131100237;

        public static final int greenFunctionGeneralOrangeDecorative = 2131100238;

        public static final int greenFunctionGeneralOrangeDefault = 2131100239;

        public static final int greenFunctionGeneralOrangeSubtle = 2131100240;

        public static final int greenFunctionGeneralOrangeredDefault = 2131100241;

        public static final int greenFunctionGeneralOrangeredSubtle = 2131100242;

        public static final int greenFunctionGeneralPaleblueDefault = 2131100243;

        public static final int greenFunctionGeneralPaleblueSubtle = 2131100244;

        public static final int greenFunctionGeneralPalegreenDefault = 2131100245;

        public static final int greenFunctionGeneralPalegreenSubtle = 2131100246;

        public static final int greenFunctionGeneralPalemagentaDefault = 2131100247;

        public static final int greenFunctionGeneralPalemagentaSubtle = 2131100248;

        public static final int greenFunctionGeneralPalenavyDefault = 2131100249;

        public static final int greenFunctionGeneralPalenavySubtle = 2131100250;

        public static final int greenFunctionGeneralPaleorangeDecorative = 2131100251;

        public static final int greenFunctionGeneralPaleorangeDefault = 2131100252;

        public static final int greenFunctionGeneralPaleorangeSubtle = 2131100253;

        public static final int greenFunctionGeneralPaleredDefault = 2131100254;

        public static final int greenFunctionGeneralPaleredSubtle = 2131100255;

        public static final int greenFunctionGeneralPaletealDefault = 2131100256;

        public static final int greenFunctionGeneralPaletealSubtle = 2131100257;

        public static final int greenFunctionGeneralPalevioletDefault = 2131100258;

        public static final int greenFunctionGeneralPalevioletSubtle = 2131100259;

        public static final int greenFunctionGeneralPaleyellowDefault = 2131100260;

        public static final int greenFunctionGeneralPaleyellowSubtle = 2131100261;

        public static final int greenFunctionGeneralPurpleDecorative = 2131100262;

        public static final int greenFunctionGeneralPurpleDefault = 2131100263;

        public static final int greenFunctionGeneralPurpleSubtle = 2131100264;

        public static final int greenFunctionGeneralRedDecorative = 2131100265;

        public static final int greenFunctionGeneralRedDefault = 2131100266;

        public static final int greenFunctionGeneralRedSubtle = 2131100267;

        public static final int greenFunctionGeneralTealDecorative = 2131100268;

        public static final int greenFunctionGeneralTealDefault = 2131100269;

        public static final int greenFunctionGeneralTealSubtle = 2131100270;

        public static final int greenFunctionGeneralVioletDecorative = 2131100271;

        public static final int greenFunctionGeneralVioletDefault = 2131100272;

        public static final int greenFunctionGeneralVioletSubtle = 2131100273;

        public static final int greenFunctionGeneralYellowDecorative = 2131100274;

        public static final int greenFunctionGeneralYellowDefault = 2131100275;

        public static final int greenFunctionGeneralYellowSubtle = 2131100276;

        public static final int greenFunctionGeneralYellowgreenDecorative = 2131100277;

        public static final int greenFunctionGeneralYellowgreenDefault = 2131100278;

        public static final int greenFunctionGeneralYellowgreenSubtle = 2131100279;

        public static final int greenFunctionSpecificBboomred = 2131100280;

        public static final int greenFunctionSpecificCalendarpurple = 2131100281;

        public static final int greenFunctionSpecificClipblue = 2131100282;

        public static final int greenFunctionSpecificClipgreen = 2131100283;

        public static final int greenFunctionSpecificClippurple = 2131100284;

        public static final int greenFunctionSpecificDictionarynavy = 2131100285;

        public static final int greenFunctionSpecificEntertainmagenta = 2131100286;

        public static final int greenFunctionSpecificLike = 2131100287;

        public static final int greenFunctionSpecificLinkMobile = 2131100288;

        public static final int greenFunctionSpecificLinkPc = 2131100289;

        public static final int greenFunctionSpecificLinkVisited = 2131100290;

        public static final int greenFunctionSpecificLogisticsnavy = 2131100291;

        public static final int greenFunctionSpecificMemogreen = 2131100292;

        public static final int greenFunctionSpecificNewsblue = 2131100293;

        public static final int greenFunctionSpecificNewscobaltblue = 2131100294;

        public static final int greenFunctionSpecificNpaygreen = 2131100295;

        public static final int greenFunctionSpecificPapagoblue = 2131100296;

        public static final int greenNeutralBackgroundAlpha1 = 2131100297;

        public static final int greenNeutralBackgroundAlpha2 = 2131100298;

        public static final int greenNeutralBackgroundBaseBasic = 2131100299;

        public static final int greenNeutralBackgroundBaseLegacy = 2131100300;

        public static final int greenNeutralBackgroundDefault = 2131100301;

        public static final int greenNeutralBackgroundDimmedBackdrop1 = 2131100302;

        public static final int greenNeutralBackgroundDimmedBackdrop2 = 2131100303;

        public static final int greenNeutralBackgroundDimmedBold = 2131100304;

        public static final int greenNeutralBackgroundDimmedDefault = 2131100305;

        public static final int greenNeutralBackgroundDimmedGhost = 2131100306;

        public static final int greenNeutralBackgroundDimmedSubtle = 2131100307;

        public static final int greenNeutralBackgroundDisabled = 2131100308;

        public static final int greenNeutralBackgroundInverted1 = 2131100309;

        public static final int greenNeutralBackgroundInverted2 = 2131100310;

        public static final int greenNeutralBackgroundInverted3 = 2131100311;

        public static final int greenNeutralBackgroundInvertedAlpha0 = 2131100312;

        public static final int greenNeutralBackgroundInvertedAlpha1 = 2131100313;

        public static final int greenNeutralBackgroundInvertedAlpha2 = 2131100314;

        public static final int greenNeutralBackgroundRaised1 = 2131100315;

        public static final int greenNeutralBackgroundRaised2 = 2131100316;

        public static final int greenNeutralBackgroundSeparated1 = 2131100317;

        public static final int greenNeutralBackgroundSeparated2 = 2131100318;

        public static final int greenNeutralBackgroundStaticAlphablack1 = 2131100319;

        public static final int greenNeutralBackgroundStaticAlphablack2 = 2131100320;

        public static final int greenNeutralBackgroundStaticAlphablack3 = 2131100321;

        public static final int greenNeutralBackgroundStaticAlphawhite = 2131100322;

        public static final int greenNeutralBackgroundStaticWhite = 2131100323;

        public static final int greenNeutralForegroundAlpha = 2131100324;

        public static final int greenNeutralForegroundDecorative1 = 2131100325;

        public static final int greenNeutralForegroundDecorative2 = 2131100326;

        public static final int greenNeutralForegroundDecorative3 = 2131100327;

        public static final int greenNeutralForegroundDefault = 2131100328;

        public static final int greenNeutralForegroundDisabled = 2131100329;

        public static final int greenNeutralForegroundDot = 2131100330;

        public static final int greenNeutralForegroundInvertedAlpha = 2131100331;

        public static final int greenNeutralForegroundInvertedDefault = 2131100332;

        public static final int greenNeutralForegroundStaticAlphablack1 = 2131100333;

        public static final int greenNeutralForegroundStaticAlphablack2 = 2131100334;

        public static final int greenNeutralForegroundStaticAlphawhite1 = 2131100335;

        public static final int greenNeutralForegroundStaticAlphawhite2 = 2131100336;

        public static final int greenNeutralForegroundStaticBlack = 2131100337;

        public static final int greenNeutralForegroundStaticWhite = 2131100338;

        public static final int greenNeutralForegroundSubtle1 = 2131100339;

        public static final int greenNeutralForegroundSubtle2 = 2131100340;

        public static final int greenNeutralStrokeActivated1 = 2131100341;

        public static final int greenNeutralStrokeActivated2 = 2131100342;

        public static final int greenNeutralStrokeDefault = 2131100343;

        public static final int greenNeutralStrokeDisabled1 = 2131100344;

        public static final int greenNeutralStrokeDisabled2 = 2131100345;

        public static final int greenNeutralStrokeDivider = 2131100346;

        public static final int greenNeutralStrokeEmphasis = 2131100347;

        public static final int greenNeutralStrokeKeyboardfocus = 2131100348;

        public static final int greenNeutralStrokeStaticDefault = 2131100349;

        public static final int greenNeutralStrokeStaticSubtle = 2131100350;

        public static final int greenNeutralStrokeStaticWhite1 = 2131100351;

        public static final int greenNeutralStrokeStaticWhite2 = 2131100352;

        public static final int greenNeutralStrokeSubtle1 = 2131100353;

        public static final int greenNeutralStrokeSubtle2 = 2131100354;

        public static final int greenPrimaryBackgroundAlpha0 = 2131100355;

        public static final int greenPrimaryBackgroundAlpha1 = 2131100356;

        public static final int greenPrimaryBackgroundAlpha2 = 2131100357;

        public static final int greenPrimaryBackgroundDecorative = 2131100358;

        public static final int greenPrimaryBackgroundDefault = 2131100359;

        public static final int greenPrimaryBackgroundSubtle1 = 2131100360;

        public static final int greenPrimaryBackgroundSubtle2 = 2131100361;

        public static final int greenPrimaryForegroundDecorative = 2131100362;

        public static final int greenPrimaryForegroundDefault = 2131100363;

        public static final int greenPrimaryForegroundInverted = 2131100364;

        public static final int greenPrimaryForegroundSubtle = 2131100365;

        public static final int greenPrimaryStrokeDecorative1 = 2131100366;

        public static final int greenPrimaryStrokeDecorative2 = 2131100367;

        public static final int greenPrimaryStrokeDefault = 2131100368;

        public static final int greenPrimaryStrokeSubtle = 2131100369;

        public static final int greenSecondaryBackgroundAlpha0 = 2131100370;

        public static final int greenSecondaryBackgroundAlpha1 = 2131100371;

        public static final int greenSecondaryBackgroundAlpha2 = 2131100372;

        public static final int greenSecondaryBackgroundDecorative = 2131100373;

        public static final int greenSecondaryBackgroundDefault = 2131100374;

        public static final int greenSecondaryBackgroundSubtle1 = 2131100375;

        public static final int greenSecondaryBackgroundSubtle2 = 2131100376;

        public static final int greenSecondaryForegroundDecorative = 2131100377;

        public static final int greenSecondaryForegroundDefault = 2131100378;

        public static final int greenSecondaryForegroundInverted = 2131100379;

        public static final int greenSecondaryForegroundSubtle = 2131100380;

        public static final int greenSecondaryStrokeDecorative1 = 2131100381;

        public static final int greenSecondaryStrokeDecorative2 = 2131100382;

        public static final int greenSecondaryStrokeDefault = 2131100383;

        public static final int greenSecondaryStrokeSubtle = 2131100384;

        private color() {}
    }

    public static final class dimen {
        public static final int mobile2xl = 2131165984;

        public static final int mobile2xs = 2131165985;

        public static final int mobile3xl = 2131165986;

        public static final int mobile3xs = 2131165987;

        public static final int mobile4xl = 2131165988;

        public static final int mobile5xl = 2131165989;

        public static final int mobileBreakpointScreenMaxwidth = 2131165990;

        public static final int mobileBreakpointScreenMinwidth = 2131165991;

        public static final int mobileBreakpointViewContentMaxwidth = 2131165992;

        public static final int mobileBreakpointViewContentMinwidth = 2131165993;

        public static final int mobileBreakpointViewNavigationMaxwidth = 2131165994;

        public static final int mobileFull = 2131165995;

        public static final int mobileL = 2131165996;

        public static final int mobileM = 2131165997;

        public static final int mobileS = 2131165998;

        public static final int mobileSpacing2xl = 2131165999;

        public static final int mobileSpacing2xs = 2131166000;

        public static final int mobileSpacing3xl = 2131166001;

        public static final int mobileSpacing3xs = 2131166002;

        public static final int mobileSpacing4xl = 2131166003;

        public static final int mobileSpacing4xs = 2131166004;

        public static final int mobileSpacing5xl = 2131166005;

        public static final int mobileSpacingExtendedBelowheader = 2131166006;

        public static final int mobileSpacingExtendedBesideavatar = 2131166007;

        public static final int mobileSpacingL = 2131166008;

        public static final int mobileSpacingM = 2131166009;

        public static final int mobileSpacingS = 2131166010;

        public static final int mobileSpacingTemplateGapVerticalDefault = 2131166011;

        public static final int mobileSpacingTemplateGapVerticalNarrow = 2131166012;

        public static final int mobileSpacingTemplateGapVerticalWide = 2131166013;

        public static final int mobileSpacingTemplatePaddingHorizontalDefault = 2131166014;

        public static final int mobileSpacingTemplatePaddingHorizontalWide = 2131166015;

        public static final int mobileSpacingTemplatePaddingVerticalDefault = 2131166016;

        public static final int mobileSpacingTemplatePaddingVerticalNarrow = 2131166017;

        public static final int mobileSpacingViewContentGapVerticalDefault = 2131166018;

        public static final int mobileSpacingViewContentGapVerticalWide = 2131166019;

        public static final int mobileSpacingViewContentPaddingTop = 2131166020;

        public static final int mobileSpacingXl = 2131166021;

        public static final int mobileSpacingXs = 2131166022;

        public static final int mobileTemplateRaised1 = 2131166023;

        public static final int mobileTemplateRaised2 = 2131166024;

        public static final int mobileXl = 2131166025;

        public static final int mobileXs = 2131166026;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bonui_foundation_icon_add_type_filled_variant_default = 2131230911;

        public static final int bonui_foundation_icon_add_type_outlined_variant_bold = 2131230912;

        public static final int bonui_foundation_icon_add_type_outlined_variant_light = 2131230913;

        public static final int bonui_foundation_icon_add_type_outlined_variant_medium = 2131230914;

        public static final int bonui_foundation_icon_alert_type_filled_variant_default = 2131230915;

        public static final int bonui_foundation_icon_alert_type_outlined_variant_bold = 2131230916;

        public static final int bonui_foundation_icon_alert_type_outlined_variant_light = 2131230917;

        public static final int bonui_foundation_icon_alert_type_outlined_variant_medium = 2131230918;

        public static final int bonui_foundation_icon_alignbottom_type_filled_variant_default = 2131230919;

        public static final int bonui_foundation_icon_alignbottom_type_outlined_variant_bold = 2131230920;

        public static final int bonui_foundation_icon_alignbottom_type_outlined_variant_light = 2131230921;

        public static final int bonui_foundation_icon_alignbottom_type_outlined_variant_medium = 2131230922;

        public static final int bonui_foundation_icon_aligncenter_type_filled_variant_default = 2131230923;

        public static final int bonui_foundation_icon_aligncenter_type_outlined_variant_bold = 2131230924;

        public static final int bonui_foundation_icon_aligncenter_type_outlined_variant_light = 2131230925;

        public static final int bonui_foundation_icon_aligncenter_type_outlined_variant_medium = 2131230926;

        public static final int bonui_foundation_icon_aligntop_type_filled_variant_default = 2131230927;

        public static final int bonui_foundation_icon_aligntop_type_outlined_variant_bold = 2131230928;

        public static final int bonui_foundation_icon_aligntop_type_outlined_variant_light = 2131230929;

        public static final int bonui_foundation_icon_aligntop_type_outlined_variant_medium = 2131230930;

        public static final int bonui_foundation_icon_app_type_filled_variant_default = 2131230931;

        public static final int bonui_foundation_icon_app_type_outlined_variant_bold = 2131230932;

        public static final int bonui_foundation_icon_app_type_outlined_variant_light = 2131230933;

        public static final int bonui_foundation_icon_app_type_outlined_variant_medium = 2131230934;

        public static final int bonui_foundation_icon_arrowback_type_filled_variant_default = 2131230935;

        public static final int bonui_foundation_icon_arrowback_type_outlined_variant_bold = 2131230936;

        public static final int bonui_foundation_icon_arrowback_type_outlined_variant_light = 2131230937;

        public static final int bonui_foundation_icon_arrowback_type_outlined_variant_medium = 2131230938;

        public static final int bonui_foundation_icon_arrowdown_type_filled_variant_default = 2131230939;

        public static final int bonui_foundation_icon_arrowdown_type_outlined_variant_bold = 2131230940;

        public static final int bonui_foundation_icon_arrowdown_type_outlined_variant_light = 2131230941;

        public static final int bonui_foundation_icon_arrowdown_type_outlined_variant_medium = 2131230942;

        public static final int bonui_foundation_icon_arrowfirst_type_filled_variant_default = 2131230943;

        public static final int bonui_foundation_icon_arrowfirst_type_outlined_variant_bold = 2131230944;

        public static final int bonui_foundation_icon_arrowfirst_type_outlined_variant_light = 2131230945;

        public static final int bonui_foundation_icon_arrowfirst_type_outlined_variant_medium = 2131230946;

        public static final int bonui_foundation_icon_arrowforward_type_filled_variant_default = 2131230947;

        public static final int bonui_foundation_icon_arrowforward_type_outlined_variant_bold = 2131230948;

        public static final int bonui_foundation_icon_arrowforward_type_outlined_variant_light = 2131230949;

        public static final int bonui_foundation_icon_arrowforward_type_outlined_variant_medium = 2131230950;

        public static final int bonui_foundation_icon_arrowlast_type_filled_variant_default = 2131230951;

        public static final int bonui_foundation_icon_arrowlast_type_outlined_variant_bold = 2131230952;

        public static final int bonui_foundation_icon_arrowlast_type_outlined_variant_light = 2131230953;

        public static final int bonui_foundation_icon_arrowlast_type_outlined_variant_medium = 2131230954;

        public static final int bonui_foundation_icon_arrowup_type_filled_variant_default = 2131230955;

        public static final int bonui_foundation_icon_arrowup_type_outlined_variant_bold = 2131230956;

        public static final int bonui_foundation_icon_arrowup_type_outlined_variant_light = 2131230957;

        public static final int bonui_foundation_icon_arrowup_type_outlined_variant_medium = 2131230958;

        public static final int bonui_foundation_icon_asterisk_type_filled_variant_default = 2131230959;

        public static final int bonui_foundation_icon_asterisk_type_outlined_variant_bold = 2131230960;

        public static final int bonui_foundation_icon_asterisk_type_outlined_variant_light = 2131230961;

        public static final int bonui_foundation_icon_asterisk_type_outlined_variant_medium = 2131230962;

        public static final int bonui_foundation_icon_attachment_type_filled_variant_default = 2131230963;

        public static final int bonui_foundation_icon_attachment_type_outlined_variant_bold = 2131230964;

        public static final int bonui_foundation_icon_attachment_type_outlined_variant_light = 2131230965;

        public static final int bonui_foundation_icon_attachment_type_outlined_variant_medium = 2131230966;

        public static final int bonui_foundation_icon_back_type_filled_variant_default = 2131230967;

        public static final int bonui_foundation_icon_back_type_outlined_variant_bold = 2131230968;

        public static final int bonui_foundation_icon_back_type_outlined_variant_light = 2131230969;

        public static final int bonui_foundation_icon_back_type_outlined_variant_medium = 2131230970;

        public static final int bonui_foundation_icon_block_type_filled_variant_default = 2131230971;

        public static final int bonui_foundation_icon_block_type_outlined_variant_bold = 2131230972;

        public static final int bonui_foundation_icon_block_type_outlined_variant_light = 2131230973;

        public static final int bonui_foundation_icon_block_type_outlined_variant_medium = 2131230974;

        public static final int bonui_foundation_icon_bold_type_filled_variant_default = 2131230975;

        public static final int bonui_foundation_icon_bold_type_outlined_variant_bold = 2131230976;

        public static final int bonui_foundation_icon_bold_type_outlined_variant_light = 2131230977;

        public static final int bonui_foundation_icon_bold_type_outlined_variant_medium = 2131230978;

        public static final int bonui_foundation_icon_book_type_filled_variant_default = 2131230979;

        public static final int bonui_foundation_icon_book_type_outlined_variant_bold = 2131230980;

        public static final int bonui_foundation_icon_book_type_outlined_variant_light = 2131230981;

        public static final int bonui_foundation_icon_book_type_outlined_variant_medium = 2131230982;

        public static final int bonui_foundation_icon_booking_type_filled_variant_default = 2131230983;

        public static final int bonui_foundation_icon_booking_type_outlined_variant_bold = 2131230984;

        public static final int bonui_foundation_icon_booking_type_outlined_variant_light = 2131230985;

        public static final int bonui_foundation_icon_booking_type_outlined_variant_medium = 2131230986;

        public static final int bonui_foundation_icon_booksearch_type_filled_variant_default = 2131230987;

        public static final int bonui_foundation_icon_booksearch_type_outlined_variant_bold = 2131230988;

        public static final int bonui_foundation_icon_booksearch_type_outlined_variant_light = 2131230989;

        public static final int bonui_foundation_icon_booksearch_type_outlined_variant_medium = 2131230990;

        public static final int bonui_foundation_icon_calendar_type_filled_variant_default = 2131230991;

        public static final int bonui_foundation_icon_calendar_type_outlined_variant_bold = 2131230992;

        public static final int bonui_foundation_icon_calendar_type_outlined_variant_light = 2131230993;

        public static final int bonui_foundation_icon_calendar_type_outlined_variant_medium = 2131230994;

        public static final int bonui_foundation_icon_call_type_filled_variant_default = 2131230995;

        public static final int bonui_foundation_icon_call_type_outlined_variant_bold = 2131230996;

        public static final int bonui_foundation_icon_call_type_outlined_variant_light = 2131230997;

        public static final int bonui_foundation_icon_call_type_outlined_variant_medium = 2131230998;

        public static final int bonui_foundation_icon_camera_type_filled_variant_default = 2131230999;

        public static final int bonui_foundation_icon_camera_type_outlined_variant_bold = 2131231000;

        public static final int bonui_foundation_icon_camera_type_outlined_variant_light = 2131231001;

        public static final int bonui_foundation_icon_camera_type_outlined_variant_medium = 2131231002;

        public static final int bonui_foundation_icon_cancel_type_filled_variant_default = 2131231003;

        public static final int bonui_foundation_icon_cancel_type_outlined_variant_bold = 2131231004;

        public static final int bonui_foundation_icon_cancel_type_outlined_variant_light = 2131231005;

        public static final int bonui_foundation_icon_cancel_type_outlined_variant_medium = 2131231006;

        public static final int bonui_foundation_icon_centeralign_type_filled_variant_default = 2131231007;

        public static final int bonui_foundation_icon_centeralign_type_outlined_variant_bold = 2131231008;

        public static final int bonui_foundation_icon_centeralign_type_outlined_variant_light = 2131231009;

        public static final int bonui_foundation_icon_centeralign_type_outlined_variant_medium = 2131231010;

        public static final int bonui_foundation_icon_chatting_type_filled_variant_default = 2131231011;

        public static final int bonui_foundation_icon_chatting_type_outlined_variant_bold = 2131231012;

        public static final int bonui_foundation_icon_chatting_type_outlined_variant_light = 2131231013;

        public static final int bonui_foundation_icon_chatting_type_outlined_variant_medium = 2131231014;

        public static final int bonui_foundation_icon_checked_type_filled_variant_default = 2131231015;

        public static final int bonui_foundation_icon_checked_type_outlined_variant_bold = 2131231016;

        public static final int bonui_foundation_icon_checked_type_outlined_variant_light = 2131231017;

        public static final int bonui_foundation_icon_checked_type_outlined_variant_medium = 2131231018;

        public static final int bonui_foundation_icon_close_type_filled_variant_default = 2131231019;

        public static final int bonui_foundation_icon_close_type_outlined_variant_bold = 2131231020;

        public static final int bonui_foundation_icon_close_type_outlined_variant_light = 2131231021;

        public static final int bonui_foundation_icon_close_type_outlined_variant_medium = 2131231022;

        public static final int bonui_foundation_icon_comment_type_filled_variant_default = 2131231023;

        public static final int bonui_foundation_icon_comment_type_outlined_variant_bold = 2131231024;

        public static final int bonui_foundation_icon_comment_type_outlined_variant_light = 2131231025;

        public static final int bonui_foundation_icon_comment_type_outlined_variant_medium = 2131231026;

        public static final int bonui_foundation_icon_contrast_type_filled_variant_default = 2131231027;

        public static final int bonui_foundation_icon_contrast_type_outlined_variant_bold = 2131231028;

        public static final int bonui_foundation_icon_contrast_type_outlined_variant_light = 2131231029;

        public static final int bonui_foundation_icon_contrast_type_outlined_variant_medium = 2131231030;

        public static final int bonui_foundation_icon_dark_type_filled_variant_default = 2131231031;

        public static final int bonui_foundation_icon_dark_type_outlined_variant_bold = 2131231032;

        public static final int bonui_foundation_icon_dark_type_outlined_variant_light = 2131231033;

        public static final int bonui_foundation_icon_dark_type_outlined_variant_medium = 2131231034;

        public static final int bonui_foundation_icon_dissatisfied_type_filled_variant_default = 2131231035;

        public static final int bonui_foundation_icon_dissatisfied_type_outlined_variant_bold = 2131231036;

        public static final int bonui_foundation_icon_dissatisfied_type_outlined_variant_light = 2131231037;

        public static final int bonui_foundation_icon_dissatisfied_type_outlined_variant_medium = 2131231038;

        public static final int bonui_foundation_icon_divider1_type_filled_variant_default = 2131231039;

        public static final int bonui_foundation_icon_divider1_type_outlined_variant_bold = 2131231040;

        public static final int bonui_foundation_icon_divider1_type_outlined_variant_light = 2131231041;

        public static final int bonui_foundation_icon_divider1_type_outlined_variant_medium = 2131231042;

        public static final int bonui_foundation_icon_divider2_type_filled_variant_default = 2131231043;

        public static final int bonui_foundation_icon_divider2_type_outlined_variant_bold = 2131231044;

        public static final int bonui_foundation_icon_divider2_type_outlined_variant_light = 2131231045;

        public static final int bonui_foundation_icon_divider2_type_outlined_variant_medium = 2131231046;

        public static final int bonui_foundation_icon_divider3_type_filled_variant_default = 2131231047;

        public static final int bonui_foundation_icon_divider3_type_outlined_variant_bold = 2131231048;

        public static final int bonui_foundation_icon_divider3_type_outlined_variant_light = 2131231049;

        public static final int bonui_foundation_icon_divider3_type_outlined_variant_medium = 2131231050;

        public static final int bonui_foundation_icon_divider4_type_filled_variant_default = 2131231051;

        public static final int bonui_foundation_icon_divider4_type_outlined_variant_bold = 2131231052;

        public static final int bonui_foundation_icon_divider4_type_outlined_variant_light = 2131231053;

        public static final int bonui_foundation_icon_divider4_type_outlined_variant_medium = 2131231054;

        public static final int bonui_foundation_icon_divider5_type_filled_variant_default = 2131231055;

        public static final int bonui_foundation_icon_divider5_type_outlined_variant_bold = 2131231056;

        public static final int bonui_foundation_icon_divider5_type_outlined_variant_light = 2131231057;

        public static final int bonui_foundation_icon_divider5_type_outlined_variant_medium = 2131231058;

        public static final int bonui_foundation_icon_divider6_type_filled_variant_default = 2131231059;

        public static final int bonui_foundation_icon_divider6_type_outlined_variant_bold = 2131231060;

        public static final int bonui_foundation_icon_divider6_type_outlined_variant_light = 2131231061;

        public static final int bonui_foundation_icon_divider6_type_outlined_variant_medium = 2131231062;

        public static final int bonui_foundation_icon_divider7_type_filled_variant_default = 2131231063;

        public static final int bonui_foundation_icon_divider7_type_outlined_variant_bold = 2131231064;

        public static final int bonui_foundation_icon_divider7_type_outlined_variant_light = 2131231065;

        public static final int bonui_foundation_icon_divider7_type_outlined_variant_medium = 2131231066;

        public static final int bonui_foundation_icon_divider8_type_filled_variant_default = 2131231067;

        public static final int bonui_foundation_icon_divider8_type_outlined_variant_bold = 2131231068;

        public static final int bonui_foundation_icon_divider8_type_outlined_variant_light = 2131231069;

        public static final int bonui_foundation_icon_divider8_type_outlined_variant_medium = 2131231070;

        public static final int bonui_foundation_icon_done_type_filled_variant_default = 2131231071;

        public static final int bonui_foundation_icon_done_type_outlined_variant_bold = 2131231072;

        public static final int bonui_foundation_icon_done_type_outlined_variant_light = 2131231073;

        public static final int bonui_foundation_icon_done_type_outlined_variant_medium = 2131231074;

        public static final int bonui_foundation_icon_down_type_filled_variant_default = 2131231075;

        public static final int bonui_foundation_icon_down_type_outlined_variant_bold = 2131231076;

        public static final int bonui_foundation_icon_down_type_outlined_variant_light = 2131231077;

        public static final int bonui_foundation_icon_down_type_outlined_variant_medium = 2131231078;

        public static final int bonui_foundation_icon_download_type_filled_variant_default = 2131231079;

        public static final int bonui_foundation_icon_download_type_outlined_variant_bold = 2131231080;

        public static final int bonui_foundation_icon_download_type_outlined_variant_light = 2131231081;

        public static final int bonui_foundation_icon_download_type_outlined_variant_medium = 2131231082;

        public static final int bonui_foundation_icon_edit_type_filled_variant_default = 2131231083;

        public static final int bonui_foundation_icon_edit_type_outlined_variant_bold = 2131231084;

        public static final int bonui_foundation_icon_edit_type_outlined_variant_light = 2131231085;

        public static final int bonui_foundation_icon_edit_type_outlined_variant_medium = 2131231086;

        public static final int bonui_foundation_icon_editnote_type_filled_variant_default = 2131231087;

        public static final int bonui_foundation_icon_editnote_type_outlined_variant_bold = 2131231088;

        public static final int bonui_foundation_icon_editnote_type_outlined_variant_light = 2131231089;

        public static final int bonui_foundation_icon_editnote_type_outlined_variant_medium = 2131231090;

        public static final int bonui_foundation_icon_eventnote_type_filled_variant_default = 2131231091;

        public static final int bonui_foundation_icon_eventnote_type_outlined_variant_bold = 2131231092;

        public static final int bonui_foundation_icon_eventnote_type_outlined_variant_light = 2131231093;

        public static final int bonui_foundation_icon_eventnote_type_outlined_variant_medium = 2131231094;

        public static final int bonui_foundation_icon_exclamationmark_type_filled_variant_default = 2131231095;

        public static final int bonui_foundation_icon_exclamationmark_type_outlined_variant_bold = 2131231096;

        public static final int bonui_foundation_icon_exclamationmark_type_outlined_variant_light = 2131231097;

        public static final int bonui_foundation_icon_exclamationmark_type_outlined_variant_medium = 2131231098;

        public static final int bonui_foundation_icon_filter_type_filled_variant_default = 2131231099;

        public static final int bonui_foundation_icon_filter_type_outlined_variant_bold = 2131231100;

        public static final int bonui_foundation_icon_filter_type_outlined_variant_light = 2131231101;

        public static final int bonui_foundation_icon_filter_type_outlined_variant_medium = 2131231102;

        public static final int bonui_foundation_icon_forward_type_filled_variant_default = 2131231103;

        public static final int bonui_foundation_icon_forward_type_outlined_variant_bold = 2131231104;

        public static final int bonui_foundation_icon_forward_type_outlined_variant_light = 2131231105;

        public static final int bonui_foundation_icon_forward_type_outlined_variant_medium = 2131231106;

        public static final int bonui_foundation_icon_headphone_type_filled_variant_default = 2131231107;

        public static final int bonui_foundation_icon_headphone_type_outlined_variant_bold = 2131231108;

        public static final int bonui_foundation_icon_headphone_type_outlined_variant_light = 2131231109;

        public static final int bonui_foundation_icon_headphone_type_outlined_variant_medium = 2131231110;

        public static final int bonui_foundation_icon_hide_type_filled_variant_default = 2131231111;

        public static final int bonui_foundation_icon_hide_type_outlined_variant_bold = 2131231112;

        public static final int bonui_foundation_icon_hide_type_outlined_variant_light = 2131231113;

        public static final int bonui_foundation_icon_hide_type_outlined_variant_medium = 2131231114;

        public static final int bonui_foundation_icon_hideperson_type_filled_variant_default = 2131231115;

        public static final int bonui_foundation_icon_hideperson_type_outlined_variant_bold = 2131231116;

        public static final int bonui_foundation_icon_hideperson_type_outlined_variant_light = 2131231117;

        public static final int bonui_foundation_icon_hideperson_type_outlined_variant_medium = 2131231118;

        public static final int bonui_foundation_icon_highlightmark1_type_filled_variant_default = 2131231119;

        public static final int bonui_foundation_icon_highlightmark1_type_outlined_variant_bold = 2131231120;

        public static final int bonui_foundation_icon_highlightmark1_type_outlined_variant_light = 2131231121;

        public static final int bonui_foundation_icon_highlightmark1_type_outlined_variant_medium = 2131231122;

        public static final int bonui_foundation_icon_highlightmark2_type_filled_variant_default = 2131231123;

        public static final int bonui_foundation_icon_highlightmark2_type_outlined_variant_bold = 2131231124;

        public static final int bonui_foundation_icon_highlightmark2_type_outlined_variant_light = 2131231125;

        public static final int bonui_foundation_icon_highlightmark2_type_outlined_variant_medium = 2131231126;

        public static final int bonui_foundation_icon_highlightmark3_type_filled_variant_default = 2131231127;

        public static final int bonui_foundation_icon_highlightmark3_type_outlined_variant_bold = 2131231128;

        public static final int bonui_foundation_icon_highlightmark3_type_outlined_variant_light = 2131231129;

        public static final int bonui_foundation_icon_highlightmark3_type_outlined_variant_medium = 2131231130;

        public static final int bonui_foundation_icon_highlightmark4_type_filled_variant_default = 2131231131;

        public static final int bonui_foundation_icon_highlightmark4_type_outlined_variant_bold = 2131231132;

        public static final int bonui_foundation_icon_highlightmark4_type_outlined_variant_light = 2131231133;

        public static final int bonui_foundation_icon_highlightmark4_type_outlined_variant_medium = 2131231134;

        public static final int bonui_foundation_icon_highlightmark5_type_filled_variant_default = 2131231135;

        public static final int bonui_foundation_icon_highlightmark5_type_outlined_variant_bold = 2131231136;

        public static final int bonui_foundation_icon_highlightmark5_type_outlined_variant_light = 2131231137;

        public static final int bonui_foundation_icon_highlightmark5_type_outlined_variant_medium = 2131231138;

        public static final int bonui_foundation_icon_home_type_filled_variant_default = 2131231139;

        public static final int bonui_foundation_icon_home_type_outlined_variant_bold = 2131231140;

        public static final int bonui_foundation_icon_home_type_outlined_variant_light = 2131231141;

        public static final int bonui_foundation_icon_home_type_outlined_variant_medium = 2131231142;

        public static final int bonui_foundation_icon_image_type_filled_variant_default = 2131231143;

        public static final int bonui_foundation_icon_image_type_outlined_variant_bold = 2131231144;

        public static final int bonui_foundation_icon_image_type_outlined_variant_light = 2131231145;

        public static final int bonui_foundation_icon_image_type_outlined_variant_medium = 2131231146;

        public static final int bonui_foundation_icon_imagetype_type_filled_variant_default = 2131231147;

        public static final int bonui_foundation_icon_imagetype_type_outlined_variant_bold = 2131231148;

        public static final int bonui_foundation_icon_imagetype_type_outlined_variant_light = 2131231149;

        public static final int bonui_foundation_icon_imagetype_type_outlined_variant_medium = 2131231150;

        public static final int bonui_foundation_icon_influencer_type_filled_variant_default = 2131231151;

        public static final int bonui_foundation_icon_influencer_type_outlined_variant_bold = 2131231152;

        public static final int bonui_foundation_icon_influencer_type_outlined_variant_light = 2131231153;

        public static final int bonui_foundation_icon_influencer_type_outlined_variant_medium = 2131231154;

        public static final int bonui_foundation_icon_infomark_type_filled_variant_default = 2131231155;

        public static final int bonui_foundation_icon_infomark_type_outlined_variant_bold = 2131231156;

        public static final int bonui_foundation_icon_infomark_type_outlined_variant_light = 2131231157;

        public static final int bonui_foundation_icon_infomark_type_outlined_variant_medium = 2131231158;

        public static final int bonui_foundation_icon_issue_type_filled_variant_default = 2131231159;

        public static final int bonui_foundation_icon_issue_type_outlined_variant_bold = 2131231160;

        public static final int bonui_foundation_icon_issue_type_outlined_variant_light = 2131231161;

        public static final int bonui_foundation_icon_issue_type_outlined_variant_medium = 2131231162;

        public static final int bonui_foundation_icon_italic_type_filled_variant_default = 2131231163;

        public static final int bonui_foundation_icon_italic_type_outlined_variant_bold = 2131231164;

        public static final int bonui_foundation_icon_italic_type_outlined_variant_light = 2131231165;

        public static final int bonui_foundation_icon_italic_type_outlined_variant_medium = 2131231166;

        public static final int bonui_foundation_icon_keep_type_filled_variant_default = 2131231167;

        public static final int bonui_foundation_icon_keep_type_outlined_variant_bold = 2131231168;

        public static final int bonui_foundation_icon_keep_type_outlined_variant_light = 2131231169;

        public static final int bonui_foundation_icon_keep_type_outlined_variant_medium = 2131231170;

        public static final int bonui_foundation_icon_keyboard_type_filled_variant_default = 2131231171;

        public static final int bonui_foundation_icon_keyboard_type_outlined_variant_bold = 2131231172;

        public static final int bonui_foundation_icon_keyboard_type_outlined_variant_light = 2131231173;

        public static final int bonui_foundation_icon_keyboard_type_outlined_variant_medium = 2131231174;

        public static final int bonui_foundation_icon_leftalign_type_filled_variant_default = 2131231175;

        public static final int bonui_foundation_icon_leftalign_type_outlined_variant_bold = 2131231176;

        public static final int bonui_foundation_icon_leftalign_type_outlined_variant_light = 2131231177;

        public static final int bonui_foundation_icon_leftalign_type_outlined_variant_medium = 2131231178;

        public static final int bonui_foundation_icon_light_type_filled_variant_default = 2131231179;

        public static final int bonui_foundation_icon_light_type_outlined_variant_bold = 2131231180;

        public static final int bonui_foundation_icon_light_type_outlined_variant_light = 2131231181;

        public static final int bonui_foundation_icon_light_type_outlined_variant_medium = 2131231182;

        public static final int bonui_foundation_icon_like_type_filled_variant_default = 2131231183;

        public static final int bonui_foundation_icon_like_type_outlined_variant_bold = 2131231184;

        public static final int bonui_foundation_icon_like_type_outlined_variant_light = 2131231185;

        public static final int bonui_foundation_icon_like_type_outlined_variant_medium = 2131231186;

        public static final int bonui_foundation_icon_link_type_filled_variant_default = 2131231187;

        public static final int bonui_foundation_icon_link_type_outlined_variant_bold = 2131231188;

        public static final int bonui_foundation_icon_link_type_outlined_variant_light = 2131231189;

        public static final int bonui_foundation_icon_link_type_outlined_variant_medium = 2131231190;

        public static final int bonui_foundation_icon_location_type_filled_variant_default = 2131231191;

        public static final int bonui_foundation_icon_location_type_outlined_variant_bold = 2131231192;

        public static final int bonui_foundation_icon_location_type_outlined_variant_light = 2131231193;

        public static final int bonui_foundation_icon_location_type_outlined_variant_medium = 2131231194;

        public static final int bonui_foundation_icon_locked_type_filled_variant_default = 2131231195;

        public static final int bonui_foundation_icon_locked_type_outlined_variant_bold = 2131231196;

        public static final int bonui_foundation_icon_locked_type_outlined_variant_light = 2131231197;

        public static final int bonui_foundation_icon_locked_type_outlined_variant_medium = 2131231198;

        public static final int bonui_foundation_icon_mail_type_filled_variant_default = 2131231199;

        public static final int bonui_foundation_icon_mail_type_outlined_variant_bold = 2131231200;

        public static final int bonui_foundation_icon_mail_type_outlined_variant_light = 2131231201;

        public static final int bonui_foundation_icon_mail_type_outlined_variant_medium = 2131231202;

        public static final int bonui_foundation_icon_menu_type_filled_variant_default = 2131231203;

        public static final int bonui_foundation_icon_menu_type_outlined_variant_bold = 2131231204;

        public static final int bonui_foundation_icon_menu_type_outlined_variant_light = 2131231205;

        public static final int bonui_foundation_icon_menu_type_outlined_variant_medium = 2131231206;

        public static final int bonui_foundation_icon_mic_type_filled_variant_default = 2131231207;

        public static final int bonui_foundation_icon_mic_type_outlined_variant_bold = 2131231208;

        public static final int bonui_foundation_icon_mic_type_outlined_variant_light = 2131231209;

        public static final int bonui_foundation_icon_mic_type_outlined_variant_medium = 2131231210;

        public static final int bonui_foundation_icon_morehorizontal_type_filled_variant_default = 2131231211;

        public static final int bonui_foundation_icon_morehorizontal_type_outlined_variant_bold = 2131231212;

        public static final int bonui_foundation_icon_morehorizontal_type_outlined_variant_light = 2131231213;

        public static final int bonui_foundation_icon_morehorizontal_type_outlined_variant_medium = 2131231214;

        public static final int bonui_foundation_icon_morevertical_type_filled_variant_default = 2131231215;

        public static final int bonui_foundation_icon_morevertical_type_outlined_variant_bold = 2131231216;

        public static final int bonui_foundation_icon_morevertical_type_outlined_variant_light = 2131231217;

        public static final int bonui_foundation_icon_morevertical_type_outlined_variant_medium = 2131231218;

        public static final int bonui_foundation_icon_movie_type_filled_variant_default = 2131231219;

        public static final int bonui_foundation_icon_movie_type_outlined_variant_bold = 2131231220;

        public static final int bonui_foundation_icon_movie_type_outlined_variant_light = 2131231221;

        public static final int bonui_foundation_icon_movie_type_outlined_variant_medium = 2131231222;

        public static final int bonui_foundation_icon_mylocation_type_filled_variant_default = 2131231223;

        public static final int bonui_foundation_icon_mylocation_type_outlined_variant_bold = 2131231224;

        public static final int bonui_foundation_icon_mylocation_type_outlined_variant_light = 2131231225;

        public static final int bonui_foundation_icon_mylocation_type_outlined_variant_medium = 2131231226;

        public static final int bonui_foundation_icon_news_type_filled_variant_default = 2131231227;

        public static final int bonui_foundation_icon_news_type_outlined_variant_bold = 2131231228;

        public static final int bonui_foundation_icon_news_type_outlined_variant_light = 2131231229;

        public static final int bonui_foundation_icon_news_type_outlined_variant_medium = 2131231230;

        public static final int bonui_foundation_icon_nlogo_type_filled = 2131231231;

        public static final int bonui_foundation_icon_notifications_type_filled_variant_default = 2131231232;

        public static final int bonui_foundation_icon_notifications_type_outlined_variant_bold = 2131231233;

        public static final int bonui_foundation_icon_notifications_type_outlined_variant_light = 2131231234;

        public static final int bonui_foundation_icon_notifications_type_outlined_variant_medium = 2131231235;

        public static final int bonui_foundation_icon_notificationsadd_type_filled_variant_default = 2131231236;

        public static final int bonui_foundation_icon_notificationsadd_type_outlined_variant_bold = 2131231237;

        public static final int bonui_foundation_icon_notificationsadd_type_outlined_variant_light = 2131231238;

        public static final int bonui_foundation_icon_notificationsadd_type_outlined_variant_medium = 2131231239;

        public static final int bonui_foundation_icon_notificationson_type_filled_variant_default = 2131231240;

        public static final int bonui_foundation_icon_notificationson_type_outlined_variant_bold = 2131231241;

        public static final int bonui_foundation_icon_notificationson_type_outlined_variant_light = 2131231242;

        public static final int bonui_foundation_icon_notificationson_type_outlined_variant_medium = 2131231243;

        public static final int bonui_foundation_icon_out_type_filled_variant_default = 2131231244;

        public static final int bonui_foundation_icon_out_type_outlined_variant_bold = 2131231245;

        public static final int bonui_foundation_icon_out_type_outlined_variant_light = 2131231246;

        public static final int bonui_foundation_icon_out_type_outlined_variant_medium = 2131231247;

        public static final int bonui_foundation_icon_panzoom_type_filled_variant_default = 2131231248;

        public static final int bonui_foundation_icon_panzoom_type_outlined_variant_bold = 2131231249;

        public static final int bonui_foundation_icon_panzoom_type_outlined_variant_light = 2131231250;

        public static final int bonui_foundation_icon_panzoom_type_outlined_variant_medium = 2131231251;

        public static final int bonui_foundation_icon_period_type_filled_variant_default = 2131231252;

        public static final int bonui_foundation_icon_period_type_outlined_variant_bold = 2131231253;

        public static final int bonui_foundation_icon_period_type_outlined_variant_light = 2131231254;

        public static final int bonui_foundation_icon_period_type_outlined_variant_medium = 2131231255;

        public static final int bonui_foundation_icon_person_type_filled_variant_default = 2131231256;

        public static final int bonui_foundation_icon_person_type_outlined_variant_bold = 2131231257;

        public static final int bonui_foundation_icon_person_type_outlined_variant_light = 2131231258;

        public static final int bonui_foundation_icon_person_type_outlined_variant_medium = 2131231259;

        public static final int bonui_foundation_icon_persongroup_type_filled_variant_default = 2131231260;

        public static final int bonui_foundation_icon_persongroup_type_outlined_variant_bold = 2131231261;

        public static final int bonui_foundation_icon_persongroup_type_outlined_variant_light = 2131231262;

        public static final int bonui_foundation_icon_persongroup_type_outlined_variant_medium = 2131231263;

        public static final int bonui_foundation_icon_personhide_type_filled_variant_default = 2131231264;

        public static final int bonui_foundation_icon_personhide_type_outlined_variant_bold = 2131231265;

        public static final int bonui_foundation_icon_personhide_type_outlined_variant_light = 2131231266;

        public static final int bonui_foundation_icon_personhide_type_outlined_variant_medium = 2131231267;

        public static final int bonui_foundation_icon_personlock_type_filled_variant_default = 2131231268;

        public static final int bonui_foundation_icon_personlock_type_outlined_variant_bold = 2131231269;

        public static final int bonui_foundation_icon_personlock_type_outlined_variant_light = 2131231270;

        public static final int bonui_foundation_icon_personlock_type_outlined_variant_medium = 2131231271;

        public static final int bonui_foundation_icon_phone_type_filled_variant_default = 2131231272;

        public static final int bonui_foundation_icon_phone_type_outlined_variant_bold = 2131231273;

        public static final int bonui_foundation_icon_phone_type_outlined_variant_light = 2131231274;

        public static final int bonui_foundation_icon_phone_type_outlined_variant_medium = 2131231275;

        public static final int bonui_foundation_icon_pintype1_type_filled_variant_default = 2131231276;

        public static final int bonui_foundation_icon_pintype1_type_outlined_variant_bold = 2131231277;

        public static final int bonui_foundation_icon_pintype1_type_outlined_variant_light = 2131231278;

        public static final int bonui_foundation_icon_pintype1_type_outlined_variant_medium = 2131231279;

        public static final int bonui_foundation_icon_pintype2_type_filled_variant_default = 2131231280;

        public static final int bonui_foundation_icon_pintype2_type_outlined_variant_bold = 2131231281;

        public static final int bonui_foundation_icon_pintype2_type_outlined_variant_light = 2131231282;

        public static final int bonui_foundation_icon_pintype2_type_outlined_variant_medium = 2131231283;

        public static final int bonui_foundation_icon_placebookmark_type_filled_variant_default = 2131231284;

        public static final int bonui_foundation_icon_placebookmark_type_outlined_variant_bold = 2131231285;

        public static final int bonui_foundation_icon_placebookmark_type_outlined_variant_light = 2131231286;

        public static final int bonui_foundation_icon_placebookmark_type_outlined_variant_medium = 2131231287;

        public static final int bonui_foundation_icon_play_type_filled_variant_default = 2131231288;

        public static final int bonui_foundation_icon_play_type_outlined_variant_bold = 2131231289;

        public static final int bonui_foundation_icon_play_type_outlined_variant_light = 2131231290;

        public static final int bonui_foundation_icon_play_type_outlined_variant_medium = 2131231291;

        public static final int bonui_foundation_icon_plus_type_filled_variant_default = 2131231292;

        public static final int bonui_foundation_icon_plus_type_outlined_variant_bold = 2131231293;

        public static final int bonui_foundation_icon_plus_type_outlined_variant_light = 2131231294;

        public static final int bonui_foundation_icon_plus_type_outlined_variant_medium = 2131231295;

        public static final int bonui_foundation_icon_questionmark1_type_filled_variant_default = 2131231296;

        public static final int bonui_foundation_icon_questionmark1_type_outlined_variant_bold = 2131231297;

        public static final int bonui_foundation_icon_questionmark1_type_outlined_variant_light = 2131231298;

        public static final int bonui_foundation_icon_questionmark1_type_outlined_variant_medium = 2131231299;

        public static final int bonui_foundation_icon_questionmark2_type_filled_variant_default = 2131231300;

        public static final int bonui_foundation_icon_questionmark2_type_outlined_variant_bold = 2131231301;

        public static final int bonui_foundation_icon_questionmark2_type_outlined_variant_light = 2131231302;

        public static final int bonui_foundation_icon_questionmark2_type_outlined_variant_medium = 2131231303;

        public static final int bonui_foundation_icon_quotationmarksleft_type_filled_variant_default = 2131231304;

        public static final int bonui_foundation_icon_quotationmarksleft_type_outlined_variant_bold = 2131231305;

        public static final int bonui_foundation_icon_quotationmarksleft_type_outlined_variant_light = 2131231306;

        public static final int bonui_foundation_icon_quotationmarksleft_type_outlined_variant_medium = 2131231307;

        public static final int bonui_foundation_icon_quotationmarksright_type_filled_variant_default = 2131231308;

        public static final int bonui_foundation_icon_quotationmarksright_type_outlined_variant_bold = 2131231309;

        public static final int bonui_foundation_icon_quotationmarksright_type_outlined_variant_light = 2131231310;

        public static final int bonui_foundation_icon_quotationmarksright_type_outlined_variant_medium = 2131231311;

        public static final int bonui_foundation_icon_refresh_type_filled_variant_default = 2131231312;

        public static final int bonui_foundation_icon_refresh_type_outlined_variant_bold = 2131231313;

        public static final int bonui_foundation_icon_refresh_type_outlined_variant_light = 2131231314;

        public static final int bonui_foundation_icon_refresh_type_outlined_variant_medium = 2131231315;

        public static final int bonui_foundation_icon_replay_type_filled_variant_default = 2131231316;

        public static final int bonui_foundation_icon_replay_type_outlined_variant_bold = 2131231317;

        public static final int bonui_foundation_icon_replay_type_outlined_variant_light = 2131231318;

        public static final int bonui_foundation_icon_replay_type_outlined_variant_medium = 2131231319;

        public static final int bonui_foundation_icon_report_type_filled_variant_default = 2131231320;

        public static final int bonui_foundation_icon_report_type_outlined_variant_bold = 2131231321;

        public static final int bonui_foundation_icon_report_type_outlined_variant_light = 2131231322;

        public static final int bonui_foundation_icon_report_type_outlined_variant_medium = 2131231323;

        public static final int bonui_foundation_icon_reset_type_filled_variant_default = 2131231324;

        public static final int bonui_foundation_icon_reset_type_outlined_variant_bold = 2131231325;

        public static final int bonui_foundation_icon_reset_type_outlined_variant_light = 2131231326;

        public static final int bonui_foundation_icon_reset_type_outlined_variant_medium = 2131231327;

        public static final int bonui_foundation_icon_rewind_type_filled_variant_default = 2131231328;

        public static final int bonui_foundation_icon_rewind_type_outlined_variant_bold = 2131231329;

        public static final int bonui_foundation_icon_rewind_type_outlined_variant_light = 2131231330;

        public static final int bonui_foundation_icon_rewind_type_outlined_variant_medium = 2131231331;

        public static final int bonui_foundation_icon_rightalign_type_filled_variant_default = 2131231332;

        public static final int bonui_foundation_icon_rightalign_type_outlined_variant_bold = 2131231333;

        public static final int bonui_foundation_icon_rightalign_type_outlined_variant_light = 2131231334;

        public static final int bonui_foundation_icon_rightalign_type_outlined_variant_medium = 2131231335;

        public static final int bonui_foundation_icon_satisfied_type_filled_variant_default = 2131231336;

        public static final int bonui_foundation_icon_satisfied_type_outlined_variant_bold = 2131231337;

        public static final int bonui_foundation_icon_satisfied_type_outlined_variant_light = 2131231338;

        public static final int bonui_foundation_icon_satisfied_type_outlined_variant_medium = 2131231339;

        public static final int bonui_foundation_icon_search_type_filled_variant_default = 2131231340;

        public static final int bonui_foundation_icon_search_type_outlined_variant_bold = 2131231341;

        public static final int bonui_foundation_icon_search_type_outlined_variant_light = 2131231342;

        public static final int bonui_foundation_icon_search_type_outlined_variant_medium = 2131231343;

        public static final int bonui_foundation_icon_send_type_filled_variant_default = 2131231344;

        public static final int bonui_foundation_icon_send_type_outlined_variant_bold = 2131231345;

        public static final int bonui_foundation_icon_send_type_outlined_variant_light = 2131231346;

        public static final int bonui_foundation_icon_send_type_outlined_variant_medium = 2131231347;

        public static final int bonui_foundation_icon_setting_type_filled_variant_default = 2131231348;

        public static final int bonui_foundation_icon_setting_type_outlined_variant_bold = 2131231349;

        public static final int bonui_foundation_icon_setting_type_outlined_variant_light = 2131231350;

        public static final int bonui_foundation_icon_setting_type_outlined_variant_medium = 2131231351;

        public static final int bonui_foundation_icon_sharetype1_type_filled_variant_default = 2131231352;

        public static final int bonui_foundation_icon_sharetype1_type_outlined_variant_bold = 2131231353;

        public static final int bonui_foundation_icon_sharetype1_type_outlined_variant_light = 2131231354;

        public static final int bonui_foundation_icon_sharetype1_type_outlined_variant_medium = 2131231355;

        public static final int bonui_foundation_icon_sharetype2_type_filled_variant_default = 2131231356;

        public static final int bonui_foundation_icon_sharetype2_type_outlined_variant_bold = 2131231357;

        public static final int bonui_foundation_icon_sharetype2_type_outlined_variant_light = 2131231358;

        public static final int bonui_foundation_icon_sharetype2_type_outlined_variant_medium = 2131231359;

        public static final int bonui_foundation_icon_shoppingbag_type_filled_variant_default = 2131231360;

        public static final int bonui_foundation_icon_shoppingbag_type_outlined_variant_bold = 2131231361;

        public static final int bonui_foundation_icon_shoppingbag_type_outlined_variant_light = 2131231362;

        public static final int bonui_foundation_icon_shoppingbag_type_outlined_variant_medium = 2131231363;

        public static final int bonui_foundation_icon_show_type_filled_variant_default = 2131231364;

        public static final int bonui_foundation_icon_show_type_outlined_variant_bold = 2131231365;

        public static final int bonui_foundation_icon_show_type_outlined_variant_light = 2131231366;

        public static final int bonui_foundation_icon_show_type_outlined_variant_medium = 2131231367;

        public static final int bonui_foundation_icon_smallarrowdown_type_filled = 2131231368;

        public static final int bonui_foundation_icon_smallarrowleft_type_filled = 2131231369;

        public static final int bonui_foundation_icon_smallarrowright_type_filled = 2131231370;

        public static final int bonui_foundation_icon_smallarrowup_type_filled = 2131231371;

        public static final int bonui_foundation_icon_smallplay_type_filled = 2131231372;

        public static final int bonui_foundation_icon_strikethrough_type_filled_variant_default = 2131231373;

        public static final int bonui_foundation_icon_strikethrough_type_outlined_variant_bold = 2131231374;

        public static final int bonui_foundation_icon_strikethrough_type_outlined_variant_light = 2131231375;

        public static final int bonui_foundation_icon_strikethrough_type_outlined_variant_medium = 2131231376;

        public static final int bonui_foundation_icon_subtract_type_filled_variant_default = 2131231377;

        public static final int bonui_foundation_icon_subtract_type_outlined_variant_bold = 2131231378;

        public static final int bonui_foundation_icon_subtract_type_outlined_variant_light = 2131231379;

        public static final int bonui_foundation_icon_subtract_type_outlined_variant_medium = 2131231380;

        public static final int bonui_foundation_icon_swaphoriz_type_filled_variant_default = 2131231381;

        public static final int bonui_foundation_icon_swaphoriz_type_outlined_variant_bold = 2131231382;

        public static final int bonui_foundation_icon_swaphoriz_type_outlined_variant_light = 2131231383;

        public static final int bonui_foundation_icon_swaphoriz_type_outlined_variant_medium = 2131231384;

        public static final int bonui_foundation_icon_swapvert_type_filled_variant_default = 2131231385;

        public static final int bonui_foundation_icon_swapvert_type_outlined_variant_bold = 2131231386;

        public static final int bonui_foundation_icon_swapvert_type_outlined_variant_light = 2131231387;

        public static final int bonui_foundation_icon_swapvert_type_outlined_variant_medium = 2131231388;

        public static final int bonui_foundation_icon_tele_type_filled_variant_default = 2131231389;

        public static final int bonui_foundation_icon_tele_type_outlined_variant_bold = 2131231390;

        public static final int bonui_foundation_icon_tele_type_outlined_variant_light = 2131231391;

        public static final int bonui_foundation_icon_tele_type_outlined_variant_medium = 2131231392;

        public static final int bonui_foundation_icon_text_type_filled_variant_default = 2131231393;

        public static final int bonui_foundation_icon_text_type_outlined_variant_bold = 2131231394;

        public static final int bonui_foundation_icon_text_type_outlined_variant_light = 2131231395;

        public static final int bonui_foundation_icon_text_type_outlined_variant_medium = 2131231396;

        public static final int bonui_foundation_icon_textbox_type_filled_variant_default = 2131231397;

        public static final int bonui_foundation_icon_textbox_type_outlined_variant_bold = 2131231398;

        public static final int bonui_foundation_icon_textbox_type_outlined_variant_light = 2131231399;

        public static final int bonui_foundation_icon_textbox_type_outlined_variant_medium = 2131231400;

        public static final int bonui_foundation_icon_textsizeminus_type_filled = 2131231401;

        public static final int bonui_foundation_icon_textsizeplus_type_filled = 2131231402;

        public static final int bonui_foundation_icon_texttype_type_filled_variant_default = 2131231403;

        public static final int bonui_foundation_icon_texttype_type_outlined_variant_bold = 2131231404;

        public static final int bonui_foundation_icon_texttype_type_outlined_variant_light = 2131231405;

        public static final int bonui_foundation_icon_texttype_type_outlined_variant_medium = 2131231406;

        public static final int bonui_foundation_icon_thumbdown_type_filled_variant_default = 2131231407;

        public static final int bonui_foundation_icon_thumbdown_type_outlined_variant_bold = 2131231408;

        public static final int bonui_foundation_icon_thumbdown_type_outlined_variant_light = 2131231409;

        public static final int bonui_foundation_icon_thumbdown_type_outlined_variant_medium = 2131231410;

        public static final int bonui_foundation_icon_thumbup_type_filled_variant_default = 2131231411;

        public static final int bonui_foundation_icon_thumbup_type_outlined_variant_bold = 2131231412;

        public static final int bonui_foundation_icon_thumbup_type_outlined_variant_light = 2131231413;

        public static final int bonui_foundation_icon_thumbup_type_outlined_variant_medium = 2131231414;

        public static final int bonui_foundation_icon_timer_type_filled_variant_default = 2131231415;

        public static final int bonui_foundation_icon_timer_type_outlined_variant_bold = 2131231416;

        public static final int bonui_foundation_icon_timer_type_outlined_variant_light = 2131231417;

        public static final int bonui_foundation_icon_timer_type_outlined_variant_medium = 2131231418;

        public static final int bonui_foundation_icon_translation_type_filled_variant_default = 2131231419;

        public static final int bonui_foundation_icon_translation_type_outlined_variant_bold = 2131231420;

        public static final int bonui_foundation_icon_translation_type_outlined_variant_light = 2131231421;

        public static final int bonui_foundation_icon_translation_type_outlined_variant_medium = 2131231422;

        public static final int bonui_foundation_icon_trash_type_filled_variant_default = 2131231423;

        public static final int bonui_foundation_icon_trash_type_outlined_variant_bold = 2131231424;

        public static final int bonui_foundation_icon_trash_type_outlined_variant_light = 2131231425;

        public static final int bonui_foundation_icon_trash_type_outlined_variant_medium = 2131231426;

        public static final int bonui_foundation_icon_tuning_type_filled_variant_default = 2131231427;

        public static final int bonui_foundation_icon_tuning_type_outlined_variant_bold = 2131231428;

        public static final int bonui_foundation_icon_tuning_type_outlined_variant_light = 2131231429;

        public static final int bonui_foundation_icon_tuning_type_outlined_variant_medium = 2131231430;

        public static final int bonui_foundation_icon_tv_type_filled_variant_default = 2131231431;

        public static final int bonui_foundation_icon_tv_type_outlined_variant_bold = 2131231432;

        public static final int bonui_foundation_icon_tv_type_outlined_variant_light = 2131231433;

        public static final int bonui_foundation_icon_tv_type_outlined_variant_medium = 2131231434;

        public static final int bonui_foundation_icon_underline_type_filled_variant_default = 2131231435;

        public static final int bonui_foundation_icon_underline_type_outlined_variant_bold = 2131231436;

        public static final int bonui_foundation_icon_underline_type_outlined_variant_light = 2131231437;

        public static final int bonui_foundation_icon_underline_type_outlined_variant_medium = 2131231438;

        public static final int bonui_foundation_icon_up_type_filled_variant_default = 2131231439;

        public static final int bonui_foundation_icon_up_type_outlined_variant_bold = 2131231440;

        public static final int bonui_foundation_icon_up_type_outlined_variant_light = 2131231441;

        public static final int bonui_foundation_icon_up_type_outlined_variant_medium = 2131231442;

        public static final int bonui_foundation_icon_upload_type_filled_variant_default = 2131231443;

        public static final int bonui_foundation_icon_upload_type_outlined_variant_bold = 2131231444;

        public static final int bonui_foundation_icon_upload_type_outlined_variant_light = 2131231445;

        public static final int bonui_foundation_icon_upload_type_outlined_variant_medium = 2131231446;

        public static final int bonui_foundation_icon_url_type_filled_variant_default = 2131231447;

        public static final int bonui_foundation_icon_url_type_outlined_variant_bold = 2131231448;

        public static final int bonui_foundation_icon_url_type_outlined_variant_light = 2131231449;

        public static final int bonui_foundation_icon_url_type_outlined_variant_medium = 2131231450;

        public static final int bonui_foundation_icon_video_type_filled_variant_default = 2131231451;

        public static final int bonui_foundation_icon_video_type_outlined_variant_bold = 2131231452;

        public static final int bonui_foundation_icon_video_type_outlined_variant_light = 2131231453;

        public static final int bonui_foundation_icon_video_type_outlined_variant_medium = 2131231454;

        public static final int bonui_foundation_icon_volumeoff_type_filled_variant_default = 2131231455;

        public static final int bonui_foundation_icon_volumeoff_type_outlined_variant_bold = 2131231456;

        public static final int bonui_foundation_icon_volumeoff_type_outlined_variant_light = 2131231457;

        public static final int bonui_foundation_icon_volumeoff_type_outlined_variant_medium = 2131231458;

        public static final int bonui_foundation_icon_volumeon_type_filled_variant_default = 2131231459;

        public static final int bonui_foundation_icon_volumeon_type_outlined_variant_bold = 2131231460;

        public static final int bonui_foundation_icon_volumeon_type_outlined_variant_light = 2131231461;

        public static final int bonui_foundation_icon_volumeon_type_outlined_variant_medium = 2131231462;

        public static final int bonui_foundation_icon_zoomout_type_filled_variant_default = 2131231463;

        public static final int bonui_foundation_icon_zoomout_type_outlined_variant_bold = 2131231464;

        public static final int bonui_foundation_icon_zoomout_type_outlined_variant_light = 2131231465;

        public static final int bonui_foundation_icon_zoomout_type_outlined_variant_medium = 2131231466;

        private drawable() {}
    }

    public static final class style {
        public static final int detailLarge400 = 2132084225;

        public static final int detailLarge400Dp = 2132084226;

        public static final int detailLarge500 = 2132084227;

        public static final int detailLarge500Dp = 2132084228;

        public static final int detailLarge600 = 2132084229;

        public static final int detailLarge600Dp = 2132084230;

        public static final int detailLarge700 = 2132084231;

        public static final int detailLarge700Dp = 2132084232;

        public static final int detailMedium400 = 2132084233;

        public static final int detailMedium400Dp = 2132084234;

        public static final int detailMedium500 = 2132084235;

        public static final int detailMedium500Dp = 2132084236;

        public static final int detailMedium600 = 2132084237;

        public static final int detailMedium600Dp = 2132084238;

        public static final int detailMedium700 = 2132084239;

        public static final int detailMedium700Dp = 2132084240;

        public static final int detailSmall400 = 2132084241;

        public static final int detailSmall400Dp = 2132084242;

        public static final int detailSmall500 = 2132084243;

        public static final int detailSmall500Dp = 2132084244;

        public static final int detailSmall600 = 2132084245;

        public static final int detailSmall600Dp = 2132084246;

        public static final int detailSmall700 = 2132084247;

        public static final int detailSmall700Dp = 2132084248;

        public static final int detailXsmall400 = 2132084249;

        public static final int detailXsmall400Dp = 2132084250;

        public static final int detailXsmall500 = 2132084251;

        public static final int detailXsmall500Dp = 2132084252;

        public static final int detailXsmall600 = 2132084253;

        public static final int detailXsmall600Dp = 2132084254;

        public static final int detailXsmall700 = 2132084255;

        public static final int detailXsmall700Dp = 2132084256;

        public static final int displayLarge400 = 2132084257;

        public static final int displayLarge400Dp = 2132084258;

        public static final int displayLarge500 = 2132084259;

        public static final int displayLarge500Dp = 2132084260;

        public static final int displayLarge600 = 2132084261;

        public static final int displayLarge600Dp = 2132084262;

        public static final int displayLarge700 = 2132084263;

        public static final int displayLarge700Dp = 2132084264;

        public static final int displayMedium400 = 2132084265;

        public static final int displayMedium400Dp = 2132084266;

        public static final int displayMedium500 = 2132084267;

        public static final int displayMedium500Dp = 2132084268;

        public static final int displayMedium600 = 2132084269;

        public static final int displayMedium600Dp = 2132084270;

        public static final int displayMedium700 = 2132084271;

        public static final int displayMedium700Dp = 2132084272;

        public static final int displaySmall400 = 2132084273;

        public static final int displaySmall400Dp = 2132084274;

        public static final int displaySmall500 = 2132084275;

        public static final int displaySmall500Dp = 2132084276;

        public static final int displaySmall600 = 2132084277;

        public static final int displaySmall600Dp = 2132084278;

        public static final int displaySmall700 = 2132084279;

        public static final int displaySmall700Dp = 2132084280;

        public static final int displayXsmall400 = 2132084281;

        public static final int displayXsmall400Dp = 2132084282;

        public static final int displayXsmall500 = 2132084283;

        public static final int displayXsmall500Dp = 2132084284;

        public static final int displayXsmall600 = 2132084285;

        public static final int displayXsmall600Dp = 2132084286;

        public static final int displayXsmall700 = 2132084287;

        public static final int displayXsmall700Dp = 2132084288;

        public static final int extendedC2ctop = 2132084289;

        public static final int extendedC2ctopDp = 2132084290;

        public static final int extendedClipprofile = 2132084291;

        public static final int extendedClipprofileDp = 2132084292;

        public static final int headingLarge400 = 2132084297;

        public static final int headingLarge400Dp = 2132084298;

        public static final int headingLarge500 = 2132084299;

        public static final int headingLarge500Dp = 2132084300;

        public static final int headingLarge600 = 2132084301;

        public static final int headingLarge600Dp = 2132084302;

        public static final int headingLarge700 = 2132084303;

        public static final int headingLarge700Dp = 2132084304;

        public static final int headingMedium400 = 2132084305;

        public static final int headingMedium400Dp = 2132084306;

        public static final int headingMedium500 = 2132084307;

        public static final int headingMedium500Dp = 2132084308;

        public static final int headingMedium600 = 2132084309;

        public static final int headingMedium600Dp = 2132084310;

        public static final int headingMedium700 = 2132084311;

        public static final int headingMedium700Dp = 2132084312;

        public static final int headingSmall400 = 2132084313;

        public static final int headingSmall400Dp = 2132084314;

        public static final int headingSmall500 = 2132084315;

        public static final int headingSmall500Dp = 2132084316;

        public static final int headingSmall600 = 2132084317;

        public static final int headingSmall600Dp = 2132084318;

        public static final int headingSmall700 = 2132084319;

        public static final int headingSmall700Dp = 2132084320;

        public static final int headingXsmall400 = 2132084321;

        public static final int headingXsmall400Dp = 2132084322;

        public static final int headingXsmall500 = 2132084323;

        public static final int headingXsmall500Dp = 2132084324;

        public static final int headingXsmall600 = 2132084325;

        public static final int headingXsmall600Dp = 2132084326;

        public static final int headingXsmall700 = 2132084327;

        public static final int headingXsmall700Dp = 2132084328;

        public static final int labelLarge400 = 2132084329;

        public static final int labelLarge400Dp = 2132084330;

        public static final int labelLarge500 = 2132084331;

        public static final int labelLarge500Dp = 2132084332;

        public static final int labelLarge600 = 2132084333;

        public static final int labelLarge600Dp = 2132084334;

        public static final int labelLarge700 = 2132084335;

        public static final int labelLarge700Dp = 2132084336;

        public static final int labelMedium400 = 2132084337;

        public static final int labelMedium400Dp = 2132084338;

        public static final int labelMedium500 = 2132084339;

        public static final int labelMedium500Dp = 2132084340;

        public static final int labelMedium600 = 2132084341;

        public static final int labelMedium600Dp = 2132084342;

        public static final int labelMedium700 = 2132084343;

        public static final int labelMedium700Dp = 2132084344;

        public static final int labelSmall400 = 2132084345;

        public static final int labelSmall400Dp = 2132084346;

        public static final int labelSmall500 = 2132084347;

        public static final int labelSmall500Dp = 2132084348;

        public static final int labelSmall600 = 2132084349;

        public static final int labelSmall600Dp = 2132084350;

        public static final int labelSmall700 = 2132084351;

        public static final int labelSmall700Dp = 2132084352;

        public static final int labelXsmall400 = 2132084353;

        public static final int labelXsmall400Dp = 2132084354;

        public static final int labelXsmall500 = 2132084355;

        public static final int labelXsmall500Dp = 2132084356;

        public static final int labelXsmall600 = 2132084357;

        public static final int labelXsmall600Dp = 2132084358;

        public static final int labelXsmall700 = 2132084359;

        public static final int labelXsmall700Dp = 2132084360;

        public static final int paragraphLarge400 = 2132084366;

        public static final int paragraphLarge400Dp = 2132084367;

        public static final int paragraphLarge500 = 2132084368;

        public static final int paragraphLarge500Dp = 2132084369;

        public static final int paragraphLarge600 = 2132084370;

        public static final int paragraphLarge600Dp = 2132084371;

        public static final int paragraphLarge700 = 2132084372;

        public static final int paragraphLarge700Dp = 2132084373;

        public static final int paragraphMedium400 = 2132084374;

        public static final int paragraphMedium400Dp = 2132084375;

        public static final int paragraphMedium500 = 2132084376;

        public static final int paragraphMedium500Dp = 2132084377;

        public static final int paragraphMedium600 = 2132084378;

        public static final int paragraphMedium600Dp = 2132084379;

        public static final int paragraphMedium700 = 2132084380;

        public static final int paragraphMedium700Dp = 2132084381;

        public static final int paragraphSmall400 = 2132084382;

        public static final int paragraphSmall400Dp = 2132084383;

        public static final int paragraphSmall500 = 2132084384;

        public static final int paragraphSmall500Dp = 2132084385;

        public static final int paragraphSmall600 = 2132084386;

        public static final int paragraphSmall600Dp = 2132084387;

        public static final int paragraphSmall700 = 2132084388;

        public static final int paragraphSmall700Dp = 2132084389;

        public static final int paragraphXsmall400 = 2132084390;

        public static final int paragraphXsmall400Dp = 2132084391;

        public static final int paragraphXsmall500 = 2132084392;

        public static final int paragraphXsmall500Dp = 2132084393;

        public static final int paragraphXsmall600 = 2132084394;

        public static final int paragraphXsmall600Dp = 2132084395;

        public static final int paragraphXsmall700 = 2132084396;

        public static final int paragraphXsmall700Dp = 2132084397;

        private style() {}
    }
}
