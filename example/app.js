// An app script that uses the module as a Titanium app does.
var imageResized = require('com.cyredex.imageResized');

imageResized.fileImageDimensions('example/photo.jpg');
Ti.API.info('photo.jpg: ' + imageResized.width + ' x ' + imageResized.height);

var thumbnail = imageResized.imageAsResized(160, 160, 'example/photo.jpg', 0);
Ti.API.info('resized to fit 160 x 160: ' + imageResized.blobImageWidth(thumbnail) + ' x '
	+ imageResized.blobImageHeight(thumbnail) + ', ' + thumbnail.getMimeType());

var view = imageResized.createImageResized({
	layout: 'vertical',
	message: 'a view for the thumbnail'
});
Ti.UI.currentWindow.add(view);

Ti.API.info('view imageWidth: ' + view.imageWidth + ', imageHeight: ' + view.imageHeight);
Ti.API.info('view message: ' + view.message);
view.printMessage('the thumbnail is ready');
