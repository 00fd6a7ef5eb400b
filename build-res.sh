# Run by pom.xml: unpacks the AARs' classes, makes R and target/app.apk with aapt.
set -e
mkdir -p target/gen target/aar
for aar; do
	dir=target/aar/$(basename $aar .aar)
	unzip -qo $aar -d $dir
	unzip -qo $dir/classes.jar -d target/classes
	packages=$packages:$(grep -o 'package="[^"]*' $dir/AndroidManifest.xml | cut -c10-)
	# aapt 1 (API 29) knows neither android:lStar nor <id name=.../>
	[ -d $dir/res ] && res="$res -S $dir/res" && find $dir/res -path '*values*.xml' -exec sed -i -e /android:lStar/d -e 's/<id /<item type="id" /' {} +
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -J target/gen -F target/app.apk \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages ${packages#:}
javac -d target/classes $(find target/gen -name R.java)
