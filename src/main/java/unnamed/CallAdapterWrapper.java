/*
 * Wraps another CallAdapter and changes its result type. adapt passes the delegate's AdaptedResult
 * to AdapterUtils.transform, together with the converter and the shared executor from
 * DefaultAdapterConfig. canAdapt returns the delegate's answer unchanged, so both adapters accept
 * exactly the same requests.
 */
package unnamed;

public final class CallAdapterWrapper<DelegateT, AdapterT> implements CallAdapter<AdapterT> {
    public final CallAdapter<DelegateT> delegate;
    public final ResponseConverter<DelegateT, AdapterT> adapterConverter;

    public CallAdapterWrapper(CallAdapter<DelegateT> callAdapter, ResponseConverter<DelegateT, AdapterT> responseConverter) {
        this.delegate = callAdapter;
        this.adapterConverter = responseConverter;
    }

    @Override
    public final AdaptedResult<AdapterT> adapt(ErrorInfo errorInfo, RequestOptions requestOptions) {
        return AdapterUtils.transform(delegate.adapt(errorInfo, requestOptions), adapterConverter, DefaultAdapterConfig.EXECUTOR);
    }

    @Override
    public final boolean canAdapt(ErrorInfo errorInfo, RequestOptions requestOptions) {
        return delegate.canAdapt(errorInfo, requestOptions);
    }
}
