/*
 * Holds a text layer as public fields, most paired with a getter and setter; Serializable lets
 * Java serialization write and read it whole. The template constructor copies its 25 arguments. It
 * leaves scale, skewX, scaleX, textCase, strokeColor, lineSpacingExtra, texture, the texture
 * offsets, transform, stickerType and layoutChanged at their defaults. The texture fields have
 * setters but no getters, so they are read through the fields. setTextAlpha is a second way to
 * write opacity.
 */
package unnamed;

import java.io.Serializable;

/**
 * One text layer's properties: what the editor rebuilds a TextSticker from for undo, duplication,
 * saved designs and downloaded templates.
 */
public class TextData implements Serializable {

    public String text = "";
    /**
     * 0xFF000000 is opaque black as an ARGB colour int; the shadow colour defaults to the same
     * value.
     */
    public int textColor = 0xFF000000;
    public int order;
    /**
     * textSize starts at 0 and gets a value only from the template constructor or setTextSize.
     */
    public float textSize;
    public String fontName = "";
    /**
     * 2 is centre on the 1 start, 2 centre, 3 end scale that TextAlignListener uses.
     */
    public int alignment = 2;
    public float scale = 1f;
    public float rotation;
    public float skewX;
    public float scaleX = 1f;
    /**
     * underline, bold, italic, textCase and strikeThrough are ints, not booleans; nothing in this
     * class limits the values stored.
     */
    public int underline;
    public int bold;
    public int italic;
    public int textCase;
    public int strikeThrough;
    /**
     * Starts at 255; setOpacity and setTextAlpha both write this field.
     */
    public int opacity = 255;
    public int shadowColor = 0xFF000000;
    public int shadowRadius;
    /**
     * 0 by default. StrokeColorFragment changes only strokeColor, so the stroke does not show
     * until something sets a width.
     */
    public int strokeWidth;
    /**
     * StrokeColorFragment writes it here and on the TextSticker; the template constructor never
     * sets it.
     */
    public int strokeColor = -1;
    /**
     * curve, lockState and the position fields start at 0 unless the template constructor or a
     * setter fills them.
     */
    public int curve;
    public int lockState;
    public float posX;
    public float posY;
    public float width;
    public float height;
    public float letterSpacing;
    /**
     * Defaults to 1 and is overwritten by the template constructor; lineSpacingExtra is not, so it
     * stays 0.
     */
    public float lineSpacing = 1f;
    public float lineSpacingExtra;
    /**
     * texture and its two offsets are written only through setters and read only through the
     * fields.
     */
    public String texture = "";
    public int textureOffsetX;
    public int textureOffsetY;
    /**
     * transform starts empty and neither constructor sets it.
     */
    public String transform = "";
    public int templateId;
    /**
     * Defaults to "TEXT", where StickerData uses "STICKER". Unlike StickerData's, the template
     * constructor here takes no type, so template texts keep "TEXT".
     */
    public String stickerType = "TEXT";
    public int fontStyle;
    /**
     * False by default and set by neither constructor.
     */
    public boolean layoutChanged;

    /**
     * Keeps every field default; callers then fill what they need through setters or fields.
     */
    public TextData() {
    }

    /** A text layer of a downloaded template; sizes and places are percentages of the canvas. */
    public TextData(int templateId, int order, String text, float textSize, int fontStyle, int bold, int italic,
                    int strikeThrough, int underline, int lockState, int opacity, Float posX, Float posY, Float width,
                    Float height, float rotation, String fontName, int textColor, int shadowColor, int shadowRadius,
                    float lineSpacing, float letterSpacing, int alignment, int curve, int strokeWidth) {
        // Each argument goes to the field of the same name, but in a different order from the
        // declarations, so callers must follow this parameter list rather than the field list.
        this.templateId = templateId;
        this.order = order;
        this.text = text;
        this.textSize = textSize;
        this.fontStyle = fontStyle;
        this.bold = bold;
        this.italic = italic;
        this.strikeThrough = strikeThrough;
        this.underline = underline;
        this.lockState = lockState;
        this.opacity = opacity;
        // Unboxes the Float argument, as do the next three lines; a null posX, posY, width or
        // height throws NullPointerException.
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.fontName = fontName;
        this.textColor = textColor;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.alignment = alignment;
        this.curve = curve;
        this.strokeWidth = strokeWidth;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * A plain int here, so unlike StickerData's order it can never be null.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getSkewX() {
        return skewX;
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public int getUnderline() {
        return underline;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public int getItalic() {
        return italic;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public int getTextCase() {
        return textCase;
    }

    public void setTextCase(int textCase) {
        this.textCase = textCase;
    }

    public int getStrikeThrough() {
        return strikeThrough;
    }

    public void setStrikeThrough(int strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getCurve() {
        return curve;
    }

    public void setCurve(int curve) {
        this.curve = curve;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public void setLineSpacingExtra(float lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setTextureOffsetX(int textureOffsetX) {
        this.textureOffsetX = textureOffsetX;
    }

    public void setTextureOffsetY(int textureOffsetY) {
        this.textureOffsetY = textureOffsetY;
    }

    public String getTransform() {
        return transform;
    }

    public void setTransform(String transform) {
        this.transform = transform;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getStickerType() {
        return stickerType;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public boolean getLayoutChanged() {
        return layoutChanged;
    }

    public void setLayoutChanged(boolean layoutChanged) {
        this.layoutChanged = layoutChanged;
    }

    /** The text's alpha: the same value as the opacity. */
    public void setTextAlpha(int textAlpha) {
        // Writes opacity directly, so getOpacity returns whichever value was set last through
        // either method.
        this.opacity = textAlpha;
    }
}
