/*
 * Callbacks a sticker list uses to report a removal or a tap at an index.
 */
package com.ia.photopp.video.sticker.adapter;

public interface StickerRemoveListener {
    public void removeSticker(int position);

    public void rangeSeekVisible(int position);

}
