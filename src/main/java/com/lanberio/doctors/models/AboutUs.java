package com.lanberio.doctors.models;

/**
 * About-us article. Only its content is asked for (X-Expend-Fields: content), and the text is
 * HTML.
 */
public class AboutUs {
    /**
     * The HTML sits one level down, at content.text, not at the top of the answer.
     */
    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Article body; the text is HTML for Html.fromHtml.
     */
    public static class ContentEntity {

        private String text;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
