package com.prirero.android.models.navdoc;


public class AgendaNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = 1L;

}
