/*
 * Holds the click-event codes that the gallery picker reports, as string constants, and one entry
 * point, send, that forwards a code to SENClickSender.sendNClicks. Callers pass one of these
 * constants to send at the moment a user action happens, and the object keeps no state between
 * calls. Each code is a group prefix, a dot and an action name, and the constants are laid out in
 * blocks by that prefix. Some prefixes carry an asterisk and a trailing letter, and the same
 * action names repeat under several of them, so the prefix is what tells otherwise equal actions
 * apart.
 */
package com.navercorp.smarteditor.gallerypicker.utils

import com.navercorp.android.smarteditor.commons.configs.SENClickSender

object GalleryPickerNClicks {
    /**
     * Codes in this block share the "rlg*c" prefix, and two later blocks repeat the same eight
     * action names under "rlg*s" and "rlg*i", so a caller must pick the constant by its prefix,
     * not by the action name alone.
     */
    const val RLGC_CHANGE = "rlg*c.change"
    const val RLGC_DEL = "rlg*c.del"
    const val RLGC_EDIT = "rlg*c.edit"
    const val RLGC_FULLSCREEN = "rlg*c.fullscreen"
    const val RLGC_FULLSCREENBACK = "rlg*c.fullscreenback"
    const val RLGC_SCALEDOWNEDIT = "rlg*c.scaledownedit"
    const val RLGC_SCALEDOWNENTER = "rlg*c.scaledownenter"
    const val RLGC_SELECT = "rlg*c.select"

    const val RLIO_FACEBOOK = "rli*o.facebook"
    const val RLIO_INSTAGRAM = "rli*o.instagram"
    const val RLIO_NCLOUDPHOTO = "rli*o.ncloudphoto"
    const val RLIO_NCLOUDVIDEO = "rli*o.ncloudvideo"
    const val RILO_NCLOUDDOWNYES = "ril*o.nclouddownyes"
    const val RLIO_NCLOUDDOWNNO = "rli*o.nclouddownno"

    const val GCA_CLOSE = "gca.close"
    const val GCA_FRONTLENS = "gca.frontlens"
    const val GCA_BACKLENS = "gca.backlens"
    const val GCA_FLASHON = "gca.flashon"
    const val GCA_FLASHOFF = "gca.flashoff"
    const val GCA_3TO4 = "gca.3to4"
    const val GCA_4TO3 = "gca.4to3"
    const val GCA_1TO1 = "gca.1to1"
    const val GCA_GIFEDITOR = "gca.gifeditor"

    /**
     * Codes in this block use the plain "rli" prefix; several of its action names, such as
     * selecton, close and fullscreen, come back later under "rli*i", "rli*f" and "rli*g".
     */
    const val RLI_CLOSE = "rli.close"
    const val RLI_DONE = "rli.done"
    const val RLI_FULLSCREEN = "rli.fullscreen"
    const val RLI_FULLSCREENBACK = "rli.fullscreenback"
    const val RLI_FULLSCREENSELECTON = "rli.fullscreenselecton"
    const val RLI_FULLSCREENSELECTOFF = "rli.fullscreenselectoff"
    const val RLI_GROUP = "rli.group"
    const val RLI_SELECTON = "rli.selecton"
    const val RLI_SELECTOFF = "rli.selectoff"
    const val RLI_SORTOPEN = "rli.sortopen"
    const val RLI_SORTCLOSE = "rli.sortclose"
    const val RLI_SORTDATE = "rli.sortdate"
    const val RLI_GIF = "rli.gif"
    const val RLI_PHOTOCAMERA = "rli.photocamera"
    const val RLI_VIDEOCAMERA = "rli.videocamera"
    const val RLI_PHOTOEDITOR = "rli.photoeditor"
    const val RLI_VIDEOEDITOR = "rli.videoeditor"

    const val RLG_CLOSE = "rlg.close"
    const val RLG_SLIDE = "rlg.slide"
    const val RLG_SINGLE = "rlg.single"
    const val RLG_COLLAGE = "rlg.collage"
    const val RLG_DONE = "rlg.done"

    const val RLGS_SELECT = "rlg*s.select"
    const val RLGS_CHANGE = "rlg*s.change"
    const val RLGS_DEL = "rlg*s.del"
    const val RLGS_EDIT = "rlg*s.edit"
    const val RLGS_FULLSCREEN = "rlg*s.fullscreen"
    const val RLGS_FULLSCREENBACK = "rlg*s.fullscreenback"
    const val RLGS_SCALEDOWNEDIT = "rlg*s.scaledownedit"
    const val RLGS_SCALEDOWNENTER = "rlg*s.scaledownenter"

    const val RLGI_SELECT = "rlg*i.select"
    const val RLGI_CHANGE = "rlg*i.change"
    const val RLGI_DEL = "rlg*i.del"
    const val RLGI_EDIT = "rlg*i.edit"
    const val RLGI_FULLSCREEN = "rlg*i.fullscreen"
    const val RLGI_FULLSCREENBACK = "rlg*i.fullscreenback"
    const val RLGI_SCALEDOWNEDIT = "rlg*i.scaledownedit"
    const val RLGI_SCALEDOWNENTER = "rlg*i.scaledownenter"

    const val GED_ORIGINAL = "ged.original"
    const val GED_FITSCREEN = "ged.fitscreen"
    const val GED_REVERSE = "ged.reverse"
    const val GED_BACK = "ged.back"
    const val GED_FORWORD = "ged.forword"
    const val GED_SELECTTIME = "ged.selecttime"
    const val GED_DONE = "ged.done"

    /**
     * Four codes, one for each multiplier spelled in the name (0.5, 1, 1.5 and 2); there is no
     * code for any other value, so a caller turning a number into a code has only these four to
     * choose from.
     */
    const val GED_0POINT5X = "ged.0point5x"
    const val GED_1X = "ged.1x"
    const val GED_1POINT5X = "ged.1point5x"
    const val GED_2X = "ged.2x"

    const val RLIC_USEPHOTO = "rli*c.usephoto"
    const val RLIC_USEVIDEO = "rli*c.usevideo"

    const val RLII_SELECTOFF = "rli*i.selectoff"
    const val RLII_SELECTON = "rli*i.selecton"
    const val RLII_CLOSE = "rli*i.close"
    const val RLII_ATTACH = "rli*i.attach"
    const val RLII_FULLSCREEN = "rli*i.fullscreen"
    const val RLII_FULLSCREENBACK = "rli*i.fullscreenback"
    const val RLII_FULLSCREENSELECTON = "rli*i.fullscreenselecton"
    const val RLII_FULLSCREENSELECTOFF = "rli*i.fullscreenselectoff"
    const val RLIF_SELECTON = "rli*f.selecton"
    const val RLIF_SELECTOFF = "rli*f.selectoff"
    const val RLIF_CLOSE = "rli*f.close"
    const val RLIF_ATTACH = "rli*f.attach"
    const val RLIF_FULLSCREEN = "rli*f.fullscreen"
    const val RLIF_FULLSCREENBACK = "rli*f.fullscreenback"
    const val RLIF_FULLSCREENSELECTON = "rli*f.fullscreenselecton"
    const val RLIF_FULLSCREENSELECTOFF = "rli*f.fullscreenselectoff"
    const val RLIG_SELECTPHOTOON = "rli*g.selectphotoon"
    const val RLIG_SELECTPHOTOOFF = "rli*g.selectphotooff"
    const val RLIG_SELECTVIDEO = "rli*g.selectvideo"
    const val RLIG_CLOSE = "rli*g.close"
    const val RLIG_MAKEGIF = "rli*g.makegif"
    const val RLIG_CAMERA = "rli*g.camera"
    const val RLIG_SORTPHOTO = "rli*g.sortphoto"
    const val RLIG_SORTVIDEO = "rli*g.sortvideo"
    const val RLIG_SORTOPEN = "rli*g.sortopen"
    const val RLIG_SORTCLOSE = "rli*g.sortclose"
    const val RLIG_FULLSCREEN = "rli*g.fullscreen"
    const val RLIG_FULLSCREENBACK = "rli*g.fullscreenback"
    const val RLIG_FULLSCREENSELECTON = "rli*g.fullscreenselecton"
    const val RLIG_FULLSCREENSELECTOFF = "rli*g.fullscreenselectoff"

    @JvmStatic
    fun send(code: String) {
        // An empty code is dropped here, so sendNClicks never receives an empty string; any
        // non-empty string, including one not declared in this object, is passed through
        // unchanged.
        if (code.isEmpty()) return
        SENClickSender.sendNClicks(code)
    }
}
