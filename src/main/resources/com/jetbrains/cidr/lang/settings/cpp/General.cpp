#include <vector>

class Circle : public Shape {
public:
    explicit Circle(double r) : r(r) {}
    double area() const override { return 3.14 * r * r; }

private:
    double r;
};
