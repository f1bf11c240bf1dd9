package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A note as its data source gives it and its save script takes it (o.NoteEditor): a plain text
 * ("content"), or, where the screen allows rich media, a list of text and image elements in the
 * order shown ("rich_text_body", which AppScriptsExecutor.postNoteImagesMultipart reads).
 */
public class NoteDocument {
    public String docId;
    public String parentDocId;
    public String content;
    @JsonProperty("rich_text_body")
    public List<NoteElement> noteElements = new ArrayList<>();

    /** One element of a rich-text note; its "type" says which. */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
            visible = true, defaultImpl = NoteElement.class)
    @JsonSubTypes({
            @JsonSubTypes.Type(value = TextNoteElement.class, name = "text"),
            @JsonSubTypes.Type(value = ImageNoteElement.class, name = "image")
    })
    public static class NoteElement {
        public enum Type {
            @JsonProperty("text") TEXT,
            @JsonProperty("image") IMAGE
        }

        public Type type;
    }

    public static class TextNoteElement extends NoteElement {
        public String text;
    }

    /**
     * An image: its address once uploaded; a picked one also carries its file ("image_data":
     * content_type and data, the picked URI) until the save uploads it.
     */
    public static class ImageNoteElement extends NoteElement {
        public String url;
        /** When it was inserted (seconds): names its upload part and finds its view. */
        public Long timestamp;
        public Map<String, Object> imageData;
    }
}
