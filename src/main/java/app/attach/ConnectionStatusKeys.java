/*
 * Builds twenty-two shared ComposableLambda constants when the class initializes. Each is made by
 * passing false, a fixed int and one content value to ComposableLambdas.lambdaInstance. Sixteen
 * take their content from ContactActionContent and six from DialogButtonContent. All fields are
 * static final, so each keeps the instance built here.
 */
package app.attach;

import o0.ComposableLambda;
import v.ComposableLambdas;

/**
 * Being abstract with only static members, the class is not instantiated directly; its fields are
 * reached through the class name.
 */
public abstract class ConnectionStatusKeys {

    /**
     * Reading ContactActionContent.backButton first triggers initialization of that class if it
     * has not yet run, and the value read at that moment is the one wrapped.
     */
    public static final ComposableLambda keyOne = ComposableLambdas.lambdaInstance(false, -512142372, ContactActionContent.backButton);

    /**
     * Every int across these fields is different, so keep each one paired with its current content
     * value when reordering or adding fields.
     */
    public static final ComposableLambda keyTwo = ComposableLambdas.lambdaInstance(false, -1720231902, ContactActionContent.moreMenuIcon);
    public static final ComposableLambda keyThree = ComposableLambdas.lambdaInstance(false, 1027046727, ContactActionContent.editContactDialog);
    public static final ComposableLambda keyFour = ComposableLambdas.lambdaInstance(false, 1750871038, ContactActionContent.showCodeDialog);

    public static final ComposableLambda keyFive = ComposableLambdas.lambdaInstance(false, -961744193, ContactActionContent.createQrButton);
    public static final ComposableLambda keySix = ComposableLambdas.lambdaInstance(false, 620607872, ContactActionContent.changeImageButton);
    public static final ComposableLambda keySeven = ComposableLambdas.lambdaInstance(false, -1616304681, ContactActionContent.chatInputPlaceholder);

    public static final ComposableLambda keyEight = ComposableLambdas.lambdaInstance(false, 1109595053, ContactActionContent.attachButton);
    public static final ComposableLambda keyNine = ComposableLambdas.lambdaInstance(false, -2001650648, ContactActionContent.attachmentImageRow);
    public static final ComposableLambda keyTen = ComposableLambdas.lambdaInstance(false, 1233209169, ContactActionContent.attachmentFileRow);

    /**
     * From here the sources alternate between DialogButtonContent and ContactActionContent, and
     * the field name does not show which, so check the third argument.
     */
    public static final ComposableLambda keyEleven = ComposableLambdas.lambdaInstance(false, -277589691, DialogButtonContent.saveButton);
    public static final ComposableLambda keyTwelve = ComposableLambdas.lambdaInstance(false, -542237181, DialogButtonContent.cancelButton);
    public static final ComposableLambda keyThirteen = ComposableLambdas.lambdaInstance(false, 1965744478, ContactActionContent.editContactAction);
    public static final ComposableLambda keyFourteen = ComposableLambdas.lambdaInstance(false, -1363897885, ContactActionContent.contactAliasField);

    public static final ComposableLambda keyFifteen = ComposableLambdas.lambdaInstance(false, 1912336956, DialogButtonContent.okButton);
    public static final ComposableLambda keySixteen = ComposableLambdas.lambdaInstance(false, 1682890773, ContactActionContent.showCodeAction);
    public static final ComposableLambda keySeventeen = ComposableLambdas.lambdaInstance(false, 8876861, DialogButtonContent.closeButton);
    public static final ComposableLambda keyEighteen = ComposableLambdas.lambdaInstance(false, -220569322, ContactActionContent.contactQrTitle);

    public static final ComposableLambda keyNineteen = ComposableLambdas.lambdaInstance(false, -455781486, DialogButtonContent.shareQrButton);
    public static final ComposableLambda keyTwenty = ComposableLambdas.lambdaInstance(false, -2018401534, DialogButtonContent.laterButton);
    public static final ComposableLambda keyTwentyOne = ComposableLambdas.lambdaInstance(false, -2000171577, ContactActionContent.saveToGalleryButton);
    /**
     * Static initializers run top to bottom, so this field is set last.
     */
    public static final ComposableLambda keyTwentyTwo = ComposableLambdas.lambdaInstance(false, -353252619, ContactActionContent.downloadAndOpenButton);
}
