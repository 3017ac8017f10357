// Stand-in for AndEngine's MoveYModifier: changes the entity's y position over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends SingleValueEntityModifier {
    public MoveYModifier(final float pDuration, final float pFromValue, final float pToValue) {
        this(pDuration, pFromValue, pToValue, null);
    }

    public MoveYModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
        super(pDuration, pFromValue, pToValue, pListener);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pValue) {
        pEntity.setY(pValue);
    }
}
