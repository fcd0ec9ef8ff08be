/*
 * Builds a SignLayerView whose focus() shows a closable, movable container with no circle and no
 * rotation handle. IMAGE signs keep a fixed size, while any other SignType (here only TEXT) can be
 * resized. Each focus() ends with invalidate() so that the new flags are redrawn.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import android.content.Context;

public class SignLayerViewFactory {

    public static SignLayerView createSignLayerView(Context context, SignSubMenuContract.SignType signType ){
        switch( signType ) {
            case IMAGE: return new SignLayerView(context){
                @Override
                public void focus() {
                    setResizable(false);
                    setCircleVisible(false);
                    setRotatable(false);
                    setContainerVisible(true);
                    setClosable(true);
                    setMovable(true);
                    invalidate();
                }
            };
            default: return new SignLayerView(context){
                @Override
                public void focus() {
                    setResizable(true);
                    setCircleVisible(false);
                    setRotatable(false);
                    setContainerVisible(true);
                    setClosable(true);
                    setMovable(true);
                    invalidate();
                }
            };
        }
    }
}
