package unnamed;

/**
 * Adapts a delegate CallAdapter, converting its results with the given converter.
 */
public final class CallAdapterWrapper<DelegateT, AdapterT> implements CallAdapter<AdapterT> {
    public final CallAdapter<DelegateT> delegate;
    public final ResponseConverter<DelegateT, AdapterT> adapterConverter;

    public CallAdapterWrapper(CallAdapter<DelegateT> callAdapter, ResponseConverter<DelegateT, AdapterT> responseConverter) {
        this.delegate = callAdapter;
        this.adapterConverter = responseConverter;
    }

    @Override
    public final AdaptedResult<AdapterT> a(ErrorInfo errorInfo, RequestOptions requestOptions) {
        // Conversion uses the default adapter config.
        return AdapterUtils.i(delegate.a(errorInfo, requestOptions), adapterConverter, DefaultAdapterConfig.a);
    }

    @Override
    public final boolean b(ErrorInfo errorInfo, RequestOptions requestOptions) {
        // Forwarded unchanged, with no conversion.
        return delegate.b(errorInfo, requestOptions);
    }
}
