/*
 * A plain holder of private fields, each with a getter and setter, and no other logic. Strings
 * start empty rather than null and ints at 0, so a fresh instance returns no null until a setter
 * is passed one.
 */
package unnamed;

/**
 * One saved design of "My designs": a row of the templates table. The editor fills it when a
 * poster is saved and reads it back to rebuild the background; its texts and stickers are kept in
 * their own tables under postId.
 */
public class TemplateData {
    private int postId;
    private String thumbnailPath = "";
    private String categoryName = "";
    private String title = "";
    /**
     * ratio, profile and the other strings are free text; this class checks none of their
     * contents.
     */
    private String ratio = "";
    private String profile = "";
    /**
     * Stored as text and defaults to the string "0", not to an empty string like the other
     * strings.
     */
    private String stickerSize = "0";
    private String templateType = "";
    /**
     * backImage and hexColor are kept independently; nothing here decides which of the two a
     * background uses.
     */
    private String backImage = "";
    private String hexColor = "";
    private String effectName = "";
    /**
     * effectAlpha, sortOrder and bgOpacity all stay 0 until their setters run.
     */
    private int effectAlpha;
    private int sortOrder;
    private int bgOpacity;
    private String bgShape = "";

    public int getPostId() { return postId; }
    public void setPostId(int postId) { this.postId = postId; }

    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }

    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getRatio() { return ratio; }
    public void setRatio(String ratio) { this.ratio = ratio; }

    public String getProfile() { return profile; }
    public void setProfile(String profile) { this.profile = profile; }

    public String getStickerSize() { return stickerSize; }
    public void setStickerSize(String stickerSize) { this.stickerSize = stickerSize; }

    public String getTemplateType() { return templateType; }
    public void setTemplateType(String templateType) { this.templateType = templateType; }

    public String getBackImage() { return backImage; }
    public void setBackImage(String backImage) { this.backImage = backImage; }

    public String getHexColor() { return hexColor; }
    public void setHexColor(String hexColor) { this.hexColor = hexColor; }

    public String getEffectName() { return effectName; }
    public void setEffectName(String effectName) { this.effectName = effectName; }

    public int getEffectAlpha() { return effectAlpha; }
    public void setEffectAlpha(int effectAlpha) { this.effectAlpha = effectAlpha; }

    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }

    public int getBgOpacity() { return bgOpacity; }
    public void setBgOpacity(int bgOpacity) { this.bgOpacity = bgOpacity; }

    public String getBgShape() { return bgShape; }
    public void setBgShape(String bgShape) { this.bgShape = bgShape; }
}
