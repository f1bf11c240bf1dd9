/*
 * Document-style navigation screen. It wraps fragment_document_nav under the base-class toolbar
 * and passes that layout, this fragment and the nav doc to a DocumentNavStateScroll, whose view
 * becomes the fragment's view.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.prirero.android.R;
import com.prirero.android.models.navdoc.DocumentNavDoc;

import internal.DocumentNavStateScroll;

public class DocumentNavFragment extends NavFragment<DocumentNavDoc, DocumentNavStateScroll>
{
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        ViewGroup viewLayout = (ViewGroup) inflateFragmentView(inflater, container, R.layout.fragment_document_nav); // layout for document nav

        // Stored in the inherited navView field, so other code of the superclass can reach it
        // after creation.
        navView = new DocumentNavStateScroll(
                this,
                getNavDoc(),
                viewLayout);

        return navView.getView();
    }

    @Override
    public void onReloadTriggered()
    {

    }
}
