/*
 * Adds lazy signing and default parameters to RequestBuilder. The first call to getSignKey or
 * buildCall runs sign(): subclasses fill the SignBuilder, then the ParamBuilder, and finally pid,
 * type, word and return are added as parameters. Later calls skip this because signer is no longer
 * null.
 */
package minerix.com.ebat.net;

public abstract class BaseRequest extends RequestBuilder {
    protected String type;
    private SignBuilder signer;
    private ParamBuilder tokenGenerator;

    public BaseRequest(String type) {
        this.type = type;
    }

    /**
     * Signs on first use, once the subclass constructor has set the fields the signature reads.
     */
    private void sign() {
        if (signer != null) {
            return;
        }
        signer = new SignBuilder();
        configureSigner(signer);
        tokenGenerator = new ParamBuilder();
        // The token generator must be configured before initDefaults, because getWord reads
        // tokenGenerator.sign() to fill the "word" parameter.
        configureSignerWithToken(signer, tokenGenerator);
        initDefaults();
    }

    private void initDefaults() {
        addParam("pid", "100");
        addParam("type", type);
        addParam("word", getWord());
        addParam("return", "");
    }


    /**
     * Needs the subclass's configureSigner to have run sign() or signTriple() on the builder;
     * otherwise the signature is empty and taking 16 characters from it throws.
     */
    public String getSignKey() {
        sign();
        return signer.getSignKey();
    }

    @Override
    public RequestBuilder buildCall() {
        sign();
        return super.buildCall();
    }

    public String getType() {
        return type;
    }

    protected String getWord() {
        String word = tokenGenerator.sign();
        return word;
    }

    protected abstract void configureSigner(SignBuilder signer);

    protected abstract void configureSignerWithToken(SignBuilder signer, ParamBuilder tokenGenerator);
}
