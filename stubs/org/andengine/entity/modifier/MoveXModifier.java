// Stand-in for AndEngine's MoveXModifier: changes the entity's x position over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends SingleValueEntityModifier {
    public MoveXModifier(final float pDuration, final float pFromValue, final float pToValue) {
        this(pDuration, pFromValue, pToValue, null);
    }

    public MoveXModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
        super(pDuration, pFromValue, pToValue, pListener);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pValue) {
        pEntity.setX(pValue);
    }
}
