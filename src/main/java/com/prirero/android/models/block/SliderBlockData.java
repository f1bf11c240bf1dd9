package com.prirero.android.models.block;

import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;

/** A slider block's data: the data source of its pages (a list of blocks) and its slider config. */
public class SliderBlockData extends MultipleActionBlockData<SliderContent> {
    private static final long serialVersionUID = 1L;

    protected DataSource dataSource;
    protected SliderConfig sliderConfig;

    public DataSource getDataSource() {
        return dataSource;
    }

    public SliderConfig getSliderConfig() {
        return sliderConfig;
    }

    /** The loader of the pages' data source; null for a slider without one. */
    public SourceLoader getSourceLoader() {
        return dataSource != null ? new SourceLoader(dataSource, null) : null;
    }
}
