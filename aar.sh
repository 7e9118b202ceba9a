set -e
cd target
mkdir -p r classes
for a in $(sed -n 's/.*aar=//p' d); do
  d=aar/$(basename $a)
  mkdir -p $d; cd $d; jar xf $a; cd ../../classes; jar xf ../$d/classes.jar; cd ..
done
sed -i 's/<id /<item type="id" /' aar/*/res/values*/*.xml
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' aar/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F r.apk \
  --extra-packages $(sed -n 's/.*package="\([^"]*\).*/\1/p' aar/*/AndroidManifest.xml | tr '\n' :)
javac -d classes $(find r -name R.java)
