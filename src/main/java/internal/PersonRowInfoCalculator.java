package internal;

import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.utils.RenderValues;

import o.BasicRowInflater;

/** A person row's info: the base row's fields and the person's position. */
public class PersonRowInfoCalculator extends BasicRowInflater<PersonRowInfo> {
    @Override
    public PersonRowInfo buildRowInfo(RenderValues renderValues) {
        PersonRowInfo rowInfo = super.buildRowInfo(renderValues);
        rowInfo.position = renderString(renderValues, "position");
        return rowInfo;
    }

    @Override
    protected PersonRowInfo createRowInfo() {
        return new PersonRowInfo();
    }
}
