// Stand-in for AndEngine's ScaleModifier: changes the entity's scale over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SingleValueEntityModifier {
    public ScaleModifier(final float pDuration, final float pFromValue, final float pToValue) {
        this(pDuration, pFromValue, pToValue, null);
    }

    public ScaleModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
        super(pDuration, pFromValue, pToValue, pListener);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pValue) {
        pEntity.setScale(pValue);
    }
}
