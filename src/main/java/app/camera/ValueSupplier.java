/*
 * Supplier that derives one of two values from the same CameraParams each time get is called: kind
 * 0 passes the whole params to ParamsConverter.convert, and any other kind resolves from its
 * characteristics through CharacteristicsLookup.
 */
package app.camera;

import helpers.ParamsConverter;
import metadata.CharacteristicsLookup;

import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {
    public final int kind;
    public final CameraParams source;

    public ValueSupplier(CameraParams cameraParams, int kind) {
        this.kind = kind;
        this.source = cameraParams;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ParamsConverter.convert(this.source);
            default:
                return CharacteristicsLookup.resolve(this.source.characteristics);
        }
    }
}
