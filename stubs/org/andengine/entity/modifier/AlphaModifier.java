// Stand-in for AndEngine's AlphaModifier: changes the entity's alpha over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueEntityModifier {
    public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue) {
        this(pDuration, pFromValue, pToValue, null);
    }

    public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
        super(pDuration, pFromValue, pToValue, pListener);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pValue) {
        pEntity.setAlpha(pValue);
    }
}
