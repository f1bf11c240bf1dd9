package com.prirero.android.cardblock.elements;

import android.view.View;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.cardblock.elements.actions.ActionsElementViewImpl;
import com.prirero.android.cardblock.elements.carousel.CarouselElementViewImpl;
import com.prirero.android.cardblock.elements.image.ImageElementViewImpl;
import com.prirero.android.cardblock.elements.mediatext.MediaTextElementViewImpl;
import com.prirero.android.cardblock.elements.tag.TagElementViewImpl;

import java.io.Serializable;

/**
 * The base of the card elements that a card's data lists, read by their "type" with their config;
 * an element of another type is read as nothing. Only the type and the config are read: the
 * elements' own setters are their presenters', not JSON properties.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = Void.class)
@JsonSubTypes({@JsonSubTypes.Type(value = ImageElementViewImpl.class, name = "image"),
        @JsonSubTypes.Type(value = MediaTextElementViewImpl.class, name = "mediatext"),
        @JsonSubTypes.Type(value = TagElementViewImpl.class, name = "tag"),
        @JsonSubTypes.Type(value = CarouselElementViewImpl.class, name = "carousel"),
        @JsonSubTypes.Type(value = ActionsElementViewImpl.class, name = "actions"),
        @JsonSubTypes.Type(value = TextElementViewImpl.class, name = "text"), @JsonSubTypes.Type(value = DividerElementViewImpl.class, name = "divider")})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class CardElementImpl<T> implements CardElement, Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("type")
    protected CardElementType elementType;
    @JsonProperty("card_element_config")
    protected T cardElementConfig;
    /** The card's view the element builds its views in (its context). */
    protected transient View parent;

    public CardElementType getElementType() {
        return elementType;
    }

    public T getCardElementConfig() {
        return cardElementConfig;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }
}
