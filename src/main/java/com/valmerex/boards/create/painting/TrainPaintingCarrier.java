package com.valmerex.boards.create.painting;

import com.valmerex.boards.compat.painting.PaintingAttachment;

import java.util.List;

/**
 * Painting attachments held by a CarriageContraption, in contraption-local coordinates.
 */
public interface TrainPaintingCarrier {

    List<PaintingAttachment> boards$getPaintings();

    void boards$setPaintings(List<PaintingAttachment> paintings);

    /**
     * Changes whenever the paintings change; the renderer rebuilds its proxies on a new value.
     */
    int boards$paintingRevision();
}
