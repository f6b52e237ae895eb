/*
 * Collects Resource values and writes the matching UI state back into AutomationViewModel, so one
 * class serves several flows. A Success with null list data is published as an empty list rather
 * than null. An unknown Resource subtype throws before any flow changes. Only kind 0 also calls
 * tracking use cases on the view model: the start tracker on success and the error tracker on
 * failure.
 */
package app.viewmodel;

import app.backgroundmusic.screen.BackgroundMusicList;
import app.generatevideo.ui.GenerateVideoState;
import kotlin.NoWhenBranchMatchedException;
import app.templates.state.TemplatesUiState;
import app.video.captionstyling.VideoCaptionStylesState;
import app.prisarix.ui.VoicesState;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import app.resource.Resource;
import app.resource.Resource.Error;
import app.resource.Resource.Loading;
import app.resource.Resource.Success;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

/**
 * Routes each emitted Resource to one view model state flow, chosen by kind. 0 goes to
 * generationState, 1 to voicesState, 2 to backgroundMusicState and 3 to captionStylesState. Any other
 * kind goes to templatesState. Each branch maps Loading, Success and Error to a UI state and
 * always returns Unit without suspending.
 */
public final class ResultEmitter implements FlowCollector {
  // Selects which state of the view model receives the mapped resource.
  public final int kind;
  /**
   * Supplies the target flows and, for kind 0, the tracking use cases.
   */
  public final AutomationViewModel viewModel;

  public ResultEmitter(final AutomationViewModel automationViewModel, final int n) {
    super();
    // Fixed for the life of the collector, so every emission it sees goes to the same flow.
    this.kind = n;
    this.viewModel = automationViewModel;
  }

  @Override
  public final Object emit(final Object o, final Continuation continuation) {
    // Declared outside the switch but assigned only in case 0.
    GenerateVideoState generateVideoState = null;
    // default is written first but runs only when kind is not 0 to 3; for example, kind 7 or -1
    // updates templatesState.
    switch (this.kind) {
      default: {
        // A value that is not a Resource throws ClassCastException before any flow is touched.
        final Resource resource = (Resource)o;
        final AutomationViewModel viewModel = this.viewModel;
        final MutableStateFlow templatesState = viewModel.getTemplatesState();
        TemplatesUiState templatesUiState;
        if (resource instanceof Loading) {
          templatesUiState = new TemplatesUiState(true, null, null, 6);
        }
        else if (resource instanceof Success) {
          List list;
          // Null data on success becomes EmptyList, so the published state never holds a null list
          // for Success.
          if ((list = (List)resource.data) == null) {
            list = EmptyList.INSTANCE;
          }
          templatesUiState = new TemplatesUiState(false, list, null, 5);
        }
        else {
          // An unknown subtype throws NoWhenBranchMatchedException and leaves templatesState as it
          // was.
          if (!(resource instanceof Error)) {
            throw new NoWhenBranchMatchedException();
          }
          templatesUiState = new TemplatesUiState(false, null, resource.message, 3);
        }
        // Throws NullPointerException if the view model returned no flow, before setValue runs.
        templatesState.getClass();
        templatesState.setValue(templatesUiState);
        return Unit.INSTANCE;
      }
      case 3: {
        final Resource resource2 = (Resource)o;
        final MutableStateFlow mutableStateFlowRef = this.viewModel.getCaptionStylesState();
        VideoCaptionStylesState videoCaptionStylesState;
        if (resource2 instanceof Loading) {
          videoCaptionStylesState = new VideoCaptionStylesState(true, null, null, 6);
        }
        else if (resource2 instanceof Success) {
          List list5;
          // The same null-to-empty rule as for templates keeps caption styles from being null on
          // success.
          if ((list5 = (List)resource2.data) == null) {
            list5 = EmptyList.INSTANCE;
          }
          videoCaptionStylesState = new VideoCaptionStylesState(false, list5, null, 5);
        }
        else {
          if (!(resource2 instanceof Error)) {
            throw new NoWhenBranchMatchedException();
          }
          videoCaptionStylesState = new VideoCaptionStylesState(false, null, resource2.message, 3);
        }
        // Throws NullPointerException if the view model returned no flow, before setValue runs.
        mutableStateFlowRef.getClass();
        mutableStateFlowRef.setValue(videoCaptionStylesState);
        return Unit.INSTANCE;
      }
      case 2: {
        final Resource resource3 = (Resource)o;
        final MutableStateFlow mutableStateFlowRef2 = this.viewModel.getBackgroundMusicState();
        BackgroundMusicList backgroundMusicList;
        if (resource3 instanceof Loading) {
          backgroundMusicList = new BackgroundMusicList(true, null, null, 6);
        }
        else if (resource3 instanceof Success) {
          final List list = (List)resource3.data;
          List list2;
          // A null music list on success becomes EmptyList before it is published.
          if ((list2 = list) == null) {
            list2 = EmptyList.INSTANCE;
          }
          backgroundMusicList = new BackgroundMusicList(false, list2, null, 5);
        }
        else {
          if (!(resource3 instanceof Error)) {
            throw new NoWhenBranchMatchedException();
          }
          backgroundMusicList = new BackgroundMusicList(false, null, resource3.message, 3);
        }
        // Throws NullPointerException if the view model returned no flow, before setValue runs.
        mutableStateFlowRef2.getClass();
        mutableStateFlowRef2.setValue(backgroundMusicList);
        return Unit.INSTANCE;
      }
      case 1: {
        final Resource resource4 = (Resource)o;
        final MutableStateFlow mutableStateFlowRef3 = this.viewModel.getVoicesState();
        VoicesState generateVideoState2;
        if (resource4 instanceof Loading) {
          generateVideoState2 = new VoicesState(true, null, null, 6);
        }
        else if (resource4 instanceof Success) {
          final List list3 = (List)resource4.data;
          List list4;
          // A null voices list on success becomes EmptyList before it is published.
          if ((list4 = list3) == null) {
            list4 = EmptyList.INSTANCE;
          }
          generateVideoState2 = new VoicesState(false, list4, null, 5);
        }
        else {
          if (!(resource4 instanceof Error)) {
            throw new NoWhenBranchMatchedException();
          }
          generateVideoState2 = new VoicesState(false, null, resource4.message, 3);
        }
        // Throws NullPointerException if the view model returned no flow, before setValue runs.
        mutableStateFlowRef3.getClass();
        mutableStateFlowRef3.setValue(generateVideoState2);
        return Unit.INSTANCE;
      }
      case 0: {
        final Resource resource5 = (Resource)o;
        final AutomationViewModel viewModel2 = this.viewModel;
        final MutableStateFlow generationState = viewModel2.getGenerationState();
        if (resource5 instanceof Loading) {
          generateVideoState = new GenerateVideoState(6, null, null, true);
        }
        else if (resource5 instanceof Success) {
          // The start tracker runs before the success state is published, so anyone observing
          // generationState sees success only after that call returned.
          viewModel2.getTrackUserStartAutomationUseCase().invoke();
          // Success data is cast to String; a value of another type throws before tracking state
          // is published.
          generateVideoState = new GenerateVideoState(5, (String)resource5.data, null, false);
        }
        else {
          if (!(resource5 instanceof Error)) {
            throw new NoWhenBranchMatchedException();
          }
          String errorMessage;
          // The fallback text is used only for the tracking call; for example, a null message is
          // tracked as "Unknown Error." but published as null.
          if ((errorMessage = resource5.message) == null) {
            errorMessage = "Unknown Error.";
          }
          viewModel2.getTrackAutomationErrorUseCase().invoke(errorMessage);
          // The state keeps the raw message, not the fallback chosen above.
          generateVideoState = new GenerateVideoState(3, null, resource5.message, false);
        }
        // Throws NullPointerException if the view model returned no flow, before setValue runs.
        generationState.getClass();
        generationState.setValue(generateVideoState);
        return Unit.INSTANCE;
      }
    }
  }
}
